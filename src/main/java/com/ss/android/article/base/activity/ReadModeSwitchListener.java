/*
 * Forwards each check change of the read-mode switch, with the owning activity, to the static
 * BaseSettingActivity.setReadModeSwitch.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class ReadModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BaseSettingActivity settingActivity;

    ReadModeSwitchListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BaseSettingActivity.setReadModeSwitch(this.settingActivity, isChecked);
    }
}
