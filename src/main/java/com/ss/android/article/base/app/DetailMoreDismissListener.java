/*
 * Handles clicks on the more dialog's empty overlay and cancel button. Any click closes the
 * dialog.
 */
package com.ss.android.article.base.app;

import android.view.View;

class DetailMoreDismissListener implements View.OnClickListener {
    final DetailMoreDialog dialog;

    DetailMoreDismissListener(DetailMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
