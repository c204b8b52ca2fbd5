/*
 * Scroll listener that asks the message fragment to load more once the list's last row comes into
 * view.
 */
package com.ss.android.article.base.activity.profile;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final UpdateMessageFragment fragment;

    LoadMoreScrollListener(UpdateMessageFragment f) {
        fragment = f;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Fires only when more than one row exists and the last row is visible; e.g. first 3 plus
        // 5 visible matches a total of 8, while a total of 9 does not.
        if (totalItemCount > 1 && totalItemCount == firstVisibleItem + visibleItemCount)
            fragment.loadMoreIfNeeded();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
