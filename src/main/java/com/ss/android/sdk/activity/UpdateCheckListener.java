/*
 * Click listener that starts the update through the update activity's startUpdate.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class UpdateCheckListener implements View.OnClickListener {
    
    final UpdateActivity activity;
    
    
    UpdateCheckListener(UpdateActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View view) {
        this.activity.startUpdate();
    }
}
