/*
 * Restarts the subscriber loader on pull-down, but only when it is idle. A pull during a load
 * changes nothing, and pull-up does nothing.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SubscribersRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final SubscribersFragment fragment;

    SubscribersRefreshListener(final SubscribersFragment subscribersFragment) {
        super();
        this.fragment = subscribersFragment;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        if (!this.fragment.subscriberList.isLoading()) {
            // Marks a user-started refresh and shows the progress bar before the loader is
            // restarted.
            this.fragment.refreshing = true;
            this.fragment.progressBar.setVisibility(View.VISIBLE);
            this.fragment.subscriberList.refresh();
        }
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
    }
}
