/*
 * Applies reader setting changes to the detail activity and logs each one: font size codes, night
 * mode toggles, and a brightness value that is compared with the current brightness before it is
 * set.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.FontSizeChangeListener;
import com.ss.android.common.util.BrightnessUtils;

class ReaderSettingsListener implements FontSizeChangeListener {
    final DetailActivity activity;

    ReaderSettingsListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onFontSizeChanged(int i) {
        this.activity.changeFontSize(i);
        // Codes 0 to 3 log middle, small, big and ultra big in that order; any other code still
        // reaches changeFontSize but logs nothing.
        if (i == 0) {
            this.activity.logDetailEvent("font_middle");
        } else if (i == 1) {
            this.activity.logDetailEvent("font_small");
        } else if (i == 2) {
            this.activity.logDetailEvent("font_big");
        } else if (i == 3) {
            this.activity.logDetailEvent("font_ultra_big");
        }
    }

    @Override
    public void onNightModeChanged(boolean z) {
        this.activity.setNightModeEnabled(z);
        if (z) {
            this.activity.logDetailEvent("click_to_night");
        } else {
            this.activity.logDetailEvent("click_to_day");
        }
    }

    @Override
    public void onFontSizeApplied(int i) {
        // scale the 0..255 value to 0..1
        if (Float.valueOf((float) i).floatValue() * 0.003921569F >= BrightnessUtils.getBrightness(this.activity)) {
            // For example 128 scales to about 0.502, so against a current brightness of 0.4 it
            // logs intensity_up; an equal value also counts as up.
            this.activity.logDetailEvent("intensity_up");
        } else {
            this.activity.logDetailEvent("intensity_down");
        }
        // The comparison runs before the new value is set, so it measures against the brightness
        // in effect until now.
        BrightnessUtils.setBrightness(this.activity, i);
    }
}
