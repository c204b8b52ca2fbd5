/*
 * Dialog button listener that first dismisses the dialog and then notifies its UpdateManager
 * through onDismissed.
 */
package com.ss.android.sdk.app;

import android.content.DialogInterface;

final class DialogDismissListener implements
        DialogInterface.OnClickListener {
    final UpdateManager owner;

    DialogDismissListener(UpdateManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.onDismissed();
    }
}
