/*
 * Handles pull-down on the collectors or diggers list; pull-up does nothing.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SocialActionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final SocialActionListFragment fragment;

    SocialActionRefreshListener(SocialActionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase observable) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase observable) {
        // Set even while a load is running, so the base onListChanged closes the pull indicator
        // when it ends; a refresh starts only when the list is idle.
        fragment.refreshing = true;
        if (!fragment.subscriberList.isLoading()) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.subscriberList.refresh();
        }
    }
}
