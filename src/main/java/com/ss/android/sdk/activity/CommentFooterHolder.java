/*
 * View holder for the comment list footer; its reload hook asks the owning comment activity to
 * load more comments.
 */
package com.ss.android.sdk.activity;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

class CommentFooterHolder extends BaseViewHolder {
    
    final CommentActivity activity;
    
    
    public CommentFooterHolder(CommentActivity activity, View view) {
        super(view);
        this.activity = activity;
    }
    
    @Override
    protected void onReload() {
        this.activity.loadMoreComments();
    }
}
