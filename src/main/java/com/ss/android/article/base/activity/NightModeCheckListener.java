/*
 * Reacts to the night-mode switch by logging which way it was flipped and storing the new state in
 * the activity's settings manager. It then marks the settings as changed and asks the activity to
 * redraw in the chosen mode.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class NightModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    NightModeCheckListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    final BaseSettingActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.trackEvent("click_to_night");
        } else {
            this.activity.trackEvent("click_to_day");
        }
        this.activity.settingsManager.setNightModeToggled(isChecked);
        this.activity.settingsChanged = true;
        this.activity.refreshNightMode();

    }
}
