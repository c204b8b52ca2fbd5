/*
 * Dialog item handler that closes the dialog and passes the chosen position unchanged to
 * setRefreshListMode, so the order of items in the dialog defines the stored mode.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class SettingDialogChoiceTwoListener implements DialogInterface.OnClickListener {
    SettingDialogChoiceTwoListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    final BaseSettingActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.setRefreshListMode(which);
    }
}
