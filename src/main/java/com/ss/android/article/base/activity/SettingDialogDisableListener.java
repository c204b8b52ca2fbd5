/*
 * Dialog button handler that closes the dialog and turns the interactive setting off through the
 * settings manager, using the activity's context, whichever button index fired it.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class SettingDialogDisableListener implements DialogInterface.OnClickListener {
    SettingDialogDisableListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    final BaseSettingActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.settingsManager.setInteractiveEnabled(this.activity.context, (Boolean) false);
    }
}
