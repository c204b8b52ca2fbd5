/*
 * Confirm-button handler that closes the dialog, stores interactive mode as enabled in app data,
 * re-enables the info layer and asks the activity to refresh the comment position.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final DetailActivity activity;

    ConfirmDialogListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.appData.setInteractiveEnabled(this.activity.appContext, (Boolean) true);
        this.activity.setInfoLayerDisabled(false);
        this.activity.refreshCommentPosition(true, 4, false);
    }
}
