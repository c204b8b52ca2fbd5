/*
 * Dialog button handler that dismisses the confirmation dialog and then starts the offline
 * download on the activity.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final DownloadActivity activity;
    
    DownloadConfirmListener(DownloadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startOfflineDownload();
    }
    
}
