/*
 * Loads the next page of subscribers when the last row enters the visible range, no load is marked
 * in progress, and the loader reports more.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AbsListView;

class SubscribersScrollListener implements AbsListView.OnScrollListener {
    final SubscribersFragment fragment;

    SubscribersScrollListener(final SubscribersFragment subscribersFragment) {
        super();
        this.fragment = subscribersFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end test needs exact equality. Example: first 10 plus visible 8 equals total 18,
        // which triggers; an empty list never does.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !this.fragment.loadingInProgress && this.fragment.subscriberList.getHasMore()) {
            // The flag is set before loadMore, so further bottom scroll callbacks skip a second
            // load while it stays set.
            this.fragment.loadingInProgress = true;
            this.fragment.subscriberList.loadMore();
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
