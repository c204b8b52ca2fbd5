/*
 * Each time the dialog is shown, fills its pager with the queued image list by calling
 * refreshImages.
 */
package com.ss.android.newmedia.app;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final FullImageDialog dialog;

    DialogShowListener(FullImageDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.refreshImages();
    }
}
