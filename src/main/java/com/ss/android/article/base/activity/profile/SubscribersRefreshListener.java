package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

/**
 * Pull-to-refresh handler. Pulling down triggers a full refresh. The second callback does nothing.
 */
class SubscribersRefreshListener implements m {
    final SubscribersFragment fragment;

    SubscribersRefreshListener(final SubscribersFragment subscribersFragment) {
        super();
        this.fragment = subscribersFragment;
    }

    @Override
    public void a(final PullToRefreshBase refreshView) {
        // Ignores the pull while a load is running, so no second refresh is queued.
        if (!this.fragment.subscriberList.isLoading()) {
            this.fragment.refreshing = true;
            this.fragment.progressBar.setVisibility(View.VISIBLE);
            this.fragment.subscriberList.refresh();
        }
    }

    @Override
    public void b(final PullToRefreshBase refreshView) {
    }
}
