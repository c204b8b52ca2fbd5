/*
 * Night mode row of the more-options dialog: inflates a switch into the row's custom container and
 * keeps the switch, icon and title in step with the host's night mode setting. Toggling the switch
 * is handled by NightModeSwitchListener.
 */
package com.ss.android.article.base.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.view.MySwitch;

class NightModeOptionView extends MoreTitleItem
{
    private MySwitch nightSwitch;
    /**
     * Same dialog as the inherited host, but assigned only after the super constructor, so it is
     * still null while createView runs.
     */
    final DetailMoreTitleDialog host2;

    public NightModeOptionView(DetailMoreTitleDialog dialog, ImageView imageview, TextView textview, FrameLayout framelayout, View view, LayoutInflater layoutinflater)
    {
        super(dialog, imageview, textview, framelayout, view, layoutinflater);
        host2 = dialog;
    }

    @Override
    View createView(LayoutInflater layoutinflater)
    {
        // The layout id is also what gets stored as the selected mode.
        selectedMode = R.layout.detail_more_title_switch;
        // With attach true, inflate returns the container itself, so the switch is looked up
        // inside it.
        View view = layoutinflater.inflate(selectedMode, customContainer, true);
        nightSwitch = (MySwitch)view.findViewById(R.id.night_mode_switch);
        nightSwitch.setOnCheckedChangeListener(new NightModeSwitchListener(this));
        return view;
    }

    @Override
    void refreshTheme()
    {
        super.refreshTheme();
        ImageView imageview = icon;
        int i = R.drawable.ic_night_detail;
        boolean flag = host2.settings.isNightModeToggled();
        imageview.setImageResource(ThemeUtils.getThemedResId(i, flag));
        title.setText(R.string.detail_more_title_night);
        // Setting the state can fire the switch listener, but it ignores values equal to the
        // stored setting, so a refresh does not loop.
        nightSwitch.setChecked(host2.settings.isNightModeToggled());
    }
}
