/*
 * Dialog button handler that closes the dialog and then checks the activity's interactiveCheckBox,
 * which may in turn fire that box's own change listener.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class SettingDialogCheckListener implements DialogInterface.OnClickListener {
    SettingDialogCheckListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    final BaseSettingActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.interactiveCheckBox.setChecked(true);
    }
}
