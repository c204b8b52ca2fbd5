/*
 * Starts loading the next page of users once the last row is visible. It does so only when the
 * loader exists and is idle, more users remain, the loader allows another load and the network is
 * up.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

import com.ss.android.common.util.NetworkUtils;

class FavorUserScrollListener implements AbsListView.OnScrollListener {
    final FavorUsersActivity activity;

    FavorUserScrollListener(FavorUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (activity.favorUsersLoader == null || activity.favorUsersLoader.isLoading() || !activity.hasMore) {
            return;
        }
        // Uses >= so a short list whose rows all fit on screen also loads more, for example 3 rows
        // from row 0 with 3 visible.
        if (firstVisibleItem + visibleItemCount >= totalItemCount &&
                activity.favorUsersLoader.canLoadMore() && NetworkUtils.isNetworkAvailable(activity)) {
            activity.favorUsersLoader.startLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
