/*
 * Logs a "feedback" event through the activity first, then calls showFeedback on the activity's
 * updateManager.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SettingFeedbackClickListener implements View.OnClickListener {
    final BaseSettingActivity settingActivity;

    SettingFeedbackClickListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }
    @Override
    public void onClick(View v) {
        this.settingActivity.trackEvent("feedback");
        this.settingActivity.updateManager.showFeedback();
    }
}
