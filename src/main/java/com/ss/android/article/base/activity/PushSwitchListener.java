/*
 * Forwards each check change of the push switch, with the owning activity, to the static
 * BaseSettingActivity.setPushSwitch.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BaseSettingActivity settingActivity;

    PushSwitchListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BaseSettingActivity.setPushSwitch(this.settingActivity, isChecked);
    }
}
