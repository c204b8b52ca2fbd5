/*
 * Base holder for one row of the more-options dialog, keeping the row's icon, title, custom
 * container and divider, and colouring title and divider by the host's night mode setting.
 */
package com.ss.android.article.base.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.sdk.app.ThemeUtils;

abstract class MoreTitleItem
{
    protected View contentView;
    protected FrameLayout customContainer;
    protected View divider;
    final DetailMoreTitleDialog host;
    protected ImageView icon;
    protected int selectedMode;
    protected TextView title;

    public MoreTitleItem(DetailMoreTitleDialog ops, ImageView imageview, TextView textview, FrameLayout framelayout, View view, LayoutInflater layoutinflater)
    {
        super();
        host = ops;
        // Stays -1 until a subclass's createView stores a layout id here.
        selectedMode = -1;
        icon = imageview;
        title = textview;
        customContainer = framelayout;
        divider = view;
        // createView runs inside this constructor, before subclass field initialisers and
        // constructor bodies, so overrides cannot rely on fields the subclass sets there.
        contentView = createView(layoutinflater);
    }

    abstract View createView(LayoutInflater layoutinflater);

    void refreshTheme()
    {
        boolean flag = host.settings.isNightModeToggled();
        TextView textview = title;
        android.content.res.Resources resources = host.resources;
        int i = R.color.detail_more_title_item_text;
        // ThemeUtils picks the night or day variant of each colour resource from the flag.
        textview.setTextColor(resources.getColor(ThemeUtils.getThemedResId(i, flag)));
        divider.setBackgroundColor(host.resources.getColor(ThemeUtils.getThemedResId(R.color.detail_more_title_cancel_btn_stroke, flag)));
    }
}
