/*
 * Click handler that only calls the activity's showFontSizeDialog method, so the dialog and its
 * handling live entirely in the activity.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SettingSyncClickListener implements View.OnClickListener {
    SettingSyncClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    final BaseSettingActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.showFontSizeDialog();
    }
}
