/*
 * Passes the clicked view itself, rather than any index, together with the activity to the static
 * BaseSettingActivity.handleRowClick.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SettingsRowClickListener implements View.OnClickListener {
    final BaseSettingActivity settingActivity;

    SettingsRowClickListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }
    @Override
    public void onClick(View v) {
        BaseSettingActivity.handleRowClick(this.settingActivity, v);
    }

}
