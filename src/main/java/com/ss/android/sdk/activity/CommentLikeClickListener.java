/*
 * Click listener that toggles the comment activity's sort order on every click, whatever view was
 * clicked.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class CommentLikeClickListener implements View.OnClickListener {
    
    final CommentActivity activity;
    
    
    CommentLikeClickListener(CommentActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View view) {
        this.activity.toggleSortOrder();
    }
}
