/*
 * Click listener that retries the update by calling the update activity's startUpdate.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class UpdateRetryListener implements View.OnClickListener {
    
    final UpdateActivity activity;
    
    
    UpdateRetryListener(UpdateActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View view) {
        this.activity.startUpdate();
    }
}
