/*
 * Dismisses the dialog, then calls clearCache on the settings activity, whatever button index
 * arrives.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class ConfirmClearClickListener implements DialogInterface.OnClickListener {
    final BaseSettingActivity settingActivity;

    ConfirmClearClickListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.settingActivity.clearCache();
    }
}
