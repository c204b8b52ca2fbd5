/*
 * Closes the full-image dialog on any click; page roots and image views all share one instance as
 * the dialog's dismiss listener.
 */
package com.ss.android.newmedia.app;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final FullImageDialog dialog;

    DismissClickListener(FullImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
