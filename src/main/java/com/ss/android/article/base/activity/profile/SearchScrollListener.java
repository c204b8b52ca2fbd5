/*
 * Starts loading the next search page when the user scrolls near the end of a non-empty result
 * list.
 */
package com.ss.android.article.base.activity.profile;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchUserFragment fragment;

    SearchScrollListener(final SearchUserFragment searchUserFragment) {
        super();
        this.fragment = searchUserFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Triggers within two rows of the end. Example: total 22, first 15, visible 5 gives 22 <=
        // 22. An empty results list never triggers, which avoids paging before a first search.
        if (totalItemCount > 1 && totalItemCount <= firstVisibleItem + visibleItemCount + 2 && !this.fragment.results.isEmpty()) {
            this.fragment.loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
