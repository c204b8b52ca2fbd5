/*
 * Runnable that dismisses the comment activity's dialog, read through dialogRef, but only while
 * the activity is not destroyed and that dialog is still showing.
 */
package com.ss.android.sdk.activity;

import android.app.Dialog;

class CommentDialogDismissTask implements Runnable {
    
    final CommentActivity activity;
    
    
    CommentDialogDismissTask(CommentActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        // Any exception thrown while checking or dismissing is caught and ignored.
        try {
            if(!this.activity.isActivityDestroyed() && this.activity.dialogRef != null) {
                Dialog dialog = this.activity.dialogRef.get();
                if(dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }
}
