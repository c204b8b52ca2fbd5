/*
 * Download button handler: saves the currently shown page's image to the gallery, then logs a
 * download event through the dialog.
 */
package com.ss.android.newmedia.app;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final FullImageDialog dialog;

    DownloadClickListener(FullImageDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.downloadCurrentImage();
        dialog.trackEvent("download");
    }
}
