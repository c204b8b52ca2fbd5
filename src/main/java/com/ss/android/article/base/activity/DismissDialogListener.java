/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed, and leaves
 * the activity untouched.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DetailActivity activity;

    DismissDialogListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
