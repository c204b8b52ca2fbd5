/*
 * Pages an AbstractSubscribersFragment's loader when the user scrolls to the end of its list.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AbsListView;

class AbstractSubscribersScrollListener implements AbsListView.OnScrollListener {
    final AbstractSubscribersFragment fragment;

    AbstractSubscribersScrollListener(final AbstractSubscribersFragment abstractSubscribersFragment) {
        super();
        this.fragment = abstractSubscribersFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires only when the last item is in the visible range, no load is marked in progress,
        // and the loader reports more. Example: first 12 plus visible 8 equals total 20.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !this.fragment.loadingInProgress && this.fragment.subscriberList.getHasMore()) {
            // The flag is set before loadMore, so further scroll callbacks at the bottom see it
            // and skip a second load.
            this.fragment.loadingInProgress = true;
            this.fragment.subscriberList.loadMore();
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
