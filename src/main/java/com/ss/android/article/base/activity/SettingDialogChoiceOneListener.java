/*
 * Dialog item handler that closes the dialog and passes the chosen position straight to
 * setLoadImageMode, so the order of items in the dialog defines the mode values.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class SettingDialogChoiceOneListener implements DialogInterface.OnClickListener {
    SettingDialogChoiceOneListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    final BaseSettingActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.setLoadImageMode(which);
    }
}
