/*
 * Routes action codes from the comment action dialog to the comment activity.
 */
package com.ss.android.sdk.activity;

import com.ss.android.common.dialog.ActionDialog;
import com.ss.android.common.dialog.ActionDialogListener;

class CommentEventListener implements ActionDialogListener {
    
    final CommentActivity activity;
    
    
    CommentEventListener(CommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAction(ActionDialog item, int position, int action) {
        // Code 1 passes true and code 2 passes false to onDiggOrBuryResult, code 3 calls
        // onRepostClick, and any other code does nothing.
        if(action == 1) {
            this.activity.onDiggOrBuryResult(true);
        } else if(action == 2) {
            this.activity.onDiggOrBuryResult(false);
        } else if(action == 3) {
            this.activity.onRepostClick();
        }
    }
}
