/*
 * Passes slider moves into the title dialog's settings and callback, with a floor of 5.
 */
package com.ss.android.article.base.app;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BrightnessOptionView owner;

    BrightnessSeekListener(BrightnessOptionView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        int brightness = seekBar.getProgress();
        // Values below 5 are raised to 5. For example, a drag to 2 puts the bar back at 5 and
        // stores 5.
        int minValue = 5;
        if (brightness < minValue) {
            owner.brightnessBar.setProgress(minValue);
            brightness = minValue;
        }
        owner.owner.settings.setBrightness(brightness);
        // The level is reported through onFontSizeApplied. This step is skipped when the dialog
        // has no callback.
        if (owner.owner.callback != null) {
            owner.owner.callback.onFontSizeApplied(brightness);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
