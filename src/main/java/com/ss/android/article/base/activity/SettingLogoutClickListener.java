/*
 * Click handler that only calls the activity's showListCommentDialog method and keeps no state
 * besides the activity reference.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SettingLogoutClickListener implements View.OnClickListener {
    SettingLogoutClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    final BaseSettingActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.showListCommentDialog();
    }
}
