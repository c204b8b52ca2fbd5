/*
 * Handles pull-down on the followings list; pull-up does nothing.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FollowingsRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final FollowingsFragment fragment;

    FollowingsRefreshListener(FollowingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase observable) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase observable) {
        // Set even while a load is running, so the base onListChanged closes the pull indicator
        // when that load ends. Logging, the progress bar and a new refresh happen only when the
        // list is idle.
        this.fragment.refreshing = true;
        if (!this.fragment.subscriberList.isLoading()) {
            this.fragment.logEvent("followings_pull_refresh");
            this.fragment.progressBar.setVisibility(View.VISIBLE);
            this.fragment.subscriberList.refresh();
        }
    }
}
