/*
 * Click handler that only calls the activity's checkVersion method and does no logging or state
 * change of its own.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SettingExitClickListener implements View.OnClickListener {
    SettingExitClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    final BaseSettingActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.checkVersion();
    }
}
