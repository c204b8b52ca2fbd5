/*
 * Click listener that calls the comment activity's onWriteCommentClick whenever the attached view
 * is clicked.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class CommentMoreClickListener implements View.OnClickListener {
    
    final CommentActivity activity;
    
    
    CommentMoreClickListener(CommentActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View view) {
        this.activity.onWriteCommentClick();
    }
}
