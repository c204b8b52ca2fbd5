/*
 * Forwards each check change of the image switch, with the owning activity, to the static
 * BaseSettingActivity.setImageSwitch.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class ImageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BaseSettingActivity settingActivity;

    ImageSwitchListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BaseSettingActivity.setImageSwitch(this.settingActivity, isChecked);
    }
}
