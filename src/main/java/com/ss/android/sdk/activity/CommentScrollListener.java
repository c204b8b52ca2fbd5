/*
 * Scroll listener that pages the comment list: it asks the comment activity to load more comments
 * once the end of the list is on screen.
 */
package com.ss.android.sdk.activity;

import android.widget.AbsListView;

import com.ss.android.common.util.NetworkUtils;

class CommentScrollListener implements AbsListView.OnScrollListener {
    
    final CommentActivity activity;
    
    
    CommentScrollListener(CommentActivity activity) {
        this.activity = activity;
    }
    
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads only with an adapter and footer, no load in flight, canLoadMore and hasMore set,
        // and network available; first 10 plus 5 visible reaching 15 total counts as the end.
        if(this.activity.adapter != null && !this.activity.loading
                && this.activity.footer != null
                && this.activity.canLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount
                && this.activity.commentData.hasMore && NetworkUtils.isNetworkAvailable(this.activity)) {
            this.activity.loadMoreComments();
        }
        
    }
    
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
