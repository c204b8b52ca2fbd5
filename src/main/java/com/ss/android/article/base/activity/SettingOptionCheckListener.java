/*
 * Writes the check box state straight into the settings manager's setCloseShakeHand on every
 * change, with no event logging and no refresh of the activity.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class SettingOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    SettingOptionCheckListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    final BaseSettingActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.settingsManager.setCloseShakeHand(isChecked);
    }
}
