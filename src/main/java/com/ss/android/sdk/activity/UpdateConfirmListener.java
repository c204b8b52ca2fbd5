/*
 * Confirm button listener that calls the update manager's prepareDownload and then startDownload,
 * in that order, and then closes the update activity.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {
    
    final UpdateActivity activity;
    
    
    UpdateConfirmListener(UpdateActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View view) {
        this.activity.updateManager.prepareDownload();
        this.activity.updateManager.startDownload();
        this.activity.finish();
    }
}
