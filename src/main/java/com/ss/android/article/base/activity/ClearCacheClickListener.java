/*
 * Click listener that only shows the settings activity's clear-cache confirmation dialog; it
 * clears nothing itself.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
    final BaseSettingActivity settingActivity;

    ClearCacheClickListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.settingActivity.showClearConfirmDialog();
    }
}
