/*
 * Starts a list refresh when the user pulls down, unless a load is already running; pulling up
 * does nothing.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AddFriendsRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final AddFriendsFragment fragment;

    AddFriendsRefreshListener(AddFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase observable) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase observable) {
        if (!this.fragment.subscriberList.isLoading()) {
            // Set only when a refresh actually starts, so that the base onListChanged closes the
            // pull indicator; the progress bar stays hidden during this refresh.
            this.fragment.refreshing = true;
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.subscriberList.refresh();
        }
    }
}
