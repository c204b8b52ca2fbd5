/*
 * Click listener that calls showRefreshListDialog on the settings activity and does nothing more.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final BaseSettingActivity settingActivity;

    LogoutClickListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }
    @Override
    public void onClick(View v) {
        this.settingActivity.showRefreshListDialog();
    }
}
