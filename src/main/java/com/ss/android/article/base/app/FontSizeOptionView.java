/*
 * Adds four font-size radio buttons as one row of the title dialog. createView inflates the option
 * layout into the row's container, caches the buttons, and gives the group a
 * FontSizeRadioListener. refreshTheme then restyles the buttons for day or night mode and checks
 * the one that matches the stored font-size index. refreshTheme uses the cached buttons, so it
 * relies on createView having run first.
 */
package com.ss.android.article.base.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.sdk.app.ThemeUtils;

class FontSizeOptionView extends MoreTitleItem {
    final DetailMoreTitleDialog owner;
    private RadioButton largeButton;
    private RadioButton bigButton;
    private RadioButton mediumButton;
    private RadioButton smallButton;
    private RadioGroup fontGroup;

    public FontSizeOptionView(DetailMoreTitleDialog owner, ImageView icon, TextView title, FrameLayout customContainer, View divider, LayoutInflater inflater) {
        super(owner, icon, title, customContainer, divider, inflater);
        this.owner = owner;
    }

    /**
     * With attachToRoot set to true, inflate returns customContainer itself, so the lookups search
     * the whole container.
     */
    @Override
    View createView(LayoutInflater infalter) {
        selectedMode = R.layout.detail_more_title_option;
        View view = infalter.inflate(selectedMode, customContainer, true);
        fontGroup = (RadioGroup) view.findViewById(R.id.detail_font_size);
        smallButton = (RadioButton) view.findViewById(R.id.rb_font_size_small);
        mediumButton = (RadioButton) view.findViewById(R.id.rb_font_size_medium);
        bigButton = (RadioButton) view.findViewById(R.id.rb_font_size_big);
        largeButton = (RadioButton) view.findViewById(R.id.rb_font_size_large);
        fontGroup.setOnCheckedChangeListener(new FontSizeRadioListener(this));
        return view;
    }

    @Override
    void refreshTheme() {
        super.refreshTheme();
        boolean isNightMode = owner.settings.isNightMode();
        // Each button's background is switched by drawable level: 1 in night mode and 0 in day
        // mode.
        smallButton.getBackground().setLevel(isNightMode ? 1 : 0);
        mediumButton.getBackground().setLevel(isNightMode ? 1 : 0);
        bigButton.getBackground().setLevel(isNightMode ? 1 : 0);
        largeButton.getBackground().setLevel(isNightMode ? 1 : 0);
        icon.setImageResource(ThemeUtils.getThemedResource(R.drawable.ic_font_detail, isNightMode));
        // Each button loads its own themed color state list, so checked and unchecked text colors
        // follow the mode.
        smallButton.setTextColor(owner.resources.getColorStateList(ThemeUtils.getThemedResource(R.color.setting_option_text, isNightMode)));
        mediumButton.setTextColor(owner.resources.getColorStateList(ThemeUtils.getThemedResource(R.color.setting_option_text, isNightMode)));
        bigButton.setTextColor(owner.resources.getColorStateList(ThemeUtils.getThemedResource(R.color.setting_option_text, isNightMode)));
        largeButton.setTextColor(owner.resources.getColorStateList(ThemeUtils.getThemedResource(R.color.setting_option_text, isNightMode)));
        title.setText(R.string.detail_more_title_font);
        // The stored index maps to buttons as 0 medium, 1 small, 2 big and 3 large.
        int fontSizeIndex = owner.settings.getFontSize();
        switch (fontSizeIndex) {
            // FontSizeRadioListener is already attached, so checking a button here can fire the
            // group's checked-change callback when the selection changes.
            case 0:
                mediumButton.setChecked(true);
                break;
            case 1:
                smallButton.setChecked(true);
                break;
            case 2:
                bigButton.setChecked(true);
                break;
            case 3:
                largeButton.setChecked(true);
                break;
            // Any other index leaves the current check as it is.
            default:
                break;
        }
    }
}
