/*
 * Click listener that closes the update activity whenever the attached view is clicked.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class UpdateFinishListener implements View.OnClickListener {
    
    final UpdateActivity activity;
    
    
    UpdateFinishListener(UpdateActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View view) {
        this.activity.finish();
    }
}
