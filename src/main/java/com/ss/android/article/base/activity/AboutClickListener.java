/*
 * Click listener that asks the owning BaseSettingActivity to show its load-image dialog, and does
 * nothing else.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final BaseSettingActivity settingActivity;

    AboutClickListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }
    @Override
    public void onClick(View v) {
        this.settingActivity.showLoadImageDialog();
    }
}
