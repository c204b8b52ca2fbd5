/*
 * Forwards each check change of the auto-play switch, with the owning activity, to the static
 * BaseSettingActivity.setAutoPlaySwitch.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class AutoPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BaseSettingActivity settingActivity;

    AutoPlaySwitchListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BaseSettingActivity.setAutoPlaySwitch(this.settingActivity, isChecked);
    }
}
