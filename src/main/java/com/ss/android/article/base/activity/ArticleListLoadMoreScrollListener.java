/*
 * Asks the host fragment to load more once the list is scrolled to its last row, skipping this
 * while a load is running or the list has no items.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

class ArticleListLoadMoreScrollListener implements AbsListView.OnScrollListener {
    
    final BaseArticleListFragment host;
    
    ArticleListLoadMoreScrollListener(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (host.loading || host.items.isEmpty() ||
                totalItemCount <= 1) {
            return;
        }
        // Example: with 12 rows and rows 7 to 11 visible, 7 + 5 equals 12, so a load starts; one
        // row less visible and nothing happens.
        if (totalItemCount == firstVisibleItem + visibleItemCount) {
            host.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
