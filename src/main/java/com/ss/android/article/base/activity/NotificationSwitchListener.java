/*
 * Turning the switch off shows the interactive-setting dialog instead of saving anything. Turning
 * it on stores true through settingsManager at once.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BaseSettingActivity settingActivity;

    NotificationSwitchListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            this.settingActivity.showInteractiveSettingDialog();
        } else {
            this.settingActivity.settingsManager.setInteractiveEnabled(this.settingActivity.context, Boolean.valueOf(true));
        }
    }
}
