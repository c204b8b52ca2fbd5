/*
 * Handles clicks on the title dialog's overlay and cancel button. Any click closes the dialog.
 */
package com.ss.android.article.base.app;

import android.view.View;

class DetailMoreTitleDismissListener implements View.OnClickListener {
    final DetailMoreTitleDialog dialog;

    DetailMoreTitleDismissListener(DetailMoreTitleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
