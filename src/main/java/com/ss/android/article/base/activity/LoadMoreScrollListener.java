/*
 * Requests the PGC fragment's next page once the list is scrolled to its last row. It acts only
 * while no load is in flight, the list has items, some paging flag is set and totalItemCount
 * exceeds 1.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final ArticlePgcFragment fragment;

    LoadMoreScrollListener(ArticlePgcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (!this.fragment.resumed && !this.fragment.items.isEmpty()
                && (this.fragment.readTracker.canLoadMore || this.fragment.readTracker.canLoadPrev)
                && totalItemCount > 1) {
            // Example: 3 rows visible from row 17 out of 20 gives 17 + 3 = 20, the bottom.
            if (totalItemCount == firstVisibleItem + visibleItemCount) {
                this.fragment.loadMoreIfNeeded();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
