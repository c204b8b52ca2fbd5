/*
 * Forwards each check change of the Wi-Fi switch, with the owning activity, to the static
 * BaseSettingActivity.setWifiSwitch.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class WifiSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BaseSettingActivity settingActivity;

    WifiSwitchListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BaseSettingActivity.setWifiSwitch(this.settingActivity, isChecked);
    }
}
