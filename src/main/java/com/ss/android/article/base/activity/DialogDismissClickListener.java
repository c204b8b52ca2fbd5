/*
 * Dismisses the dialog passed at construction on each click, whichever view the listener is set
 * on; the activity is kept only as a field.
 */
package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final DetailActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(DetailActivity detailActivity, Dialog dialog) {
        this.activity = detailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
