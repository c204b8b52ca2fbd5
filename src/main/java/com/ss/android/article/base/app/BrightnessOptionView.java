/*
 * Adds a brightness slider as one row of the title dialog. createView inflates the seekbar layout
 * into the row's container, sets the bar from the stored brightness, and then attaches a
 * BrightnessSeekListener that writes later changes back. refreshTheme swaps the icon and the
 * progress drawable to match day or night mode.
 */
package com.ss.android.article.base.app;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.sdk.app.ThemeUtils;

class BrightnessOptionView extends MoreTitleItem {
    SeekBar brightnessBar;
    final DetailMoreTitleDialog owner;

    public BrightnessOptionView(DetailMoreTitleDialog owner, ImageView icon, TextView title, FrameLayout customContainer, View divider, LayoutInflater inflater) {
        super(owner, icon, title, customContainer, divider, inflater);
        this.owner = owner;
    }

    private void syncBrightness() {
        int brightness = host.settings.getBrightness();
        // A stored value of -1 counts as unset, so the bar starts at 128.
        if (brightness == -1) {
            brightness = 128;
        }
        brightnessBar.setProgress(brightness);
    }

    /**
     * With attachToRoot set to true, inflate returns customContainer itself, so the seekbar lookup
     * searches the whole container.
     */
    @Override
    View createView(LayoutInflater infalter) {
        selectedMode = R.layout.detail_more_title_seekbar;
        View view = infalter.inflate(selectedMode, customContainer, true);
        brightnessBar = (SeekBar) view.findViewById(R.id.bright_adjust_seekbar);
        // The bar is set before the listener is attached, so this first setProgress cannot reach
        // BrightnessSeekListener and write settings back.
        syncBrightness();
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        return view;
    }

    @Override
    void refreshTheme() {
        super.refreshTheme();
        boolean isNightMode = owner.settings.isNightMode();
        icon.setImageResource(ThemeUtils.getThemedResource(R.drawable.ic_bright_detail, isNightMode));
        Drawable drawable = owner.resources.getDrawable(ThemeUtils.getThemedResource(R.drawable.detail_custom_seek_bar, isNightMode));
        // The old drawable's bounds are saved and reapplied, so the newly loaded drawable keeps
        // the area the old one occupied.
        Rect bounds = brightnessBar.getProgressDrawable().getBounds();
        brightnessBar.setProgressDrawable(drawable);
        brightnessBar.getProgressDrawable().setBounds(bounds);
        title.setText(R.string.detail_more_title_bright);
    }
}
