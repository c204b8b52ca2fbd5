package com.ss.android.article.base.activity.profile;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback. Only method a responds, by logging the pull and reloading data.
 */
class PullRefreshListener implements com.handmark.pulltorefresh.library.m {
    final UpdateMessageFragment fragment;

    PullRefreshListener(UpdateMessageFragment f) {
        fragment = f;
    }

    @Override
    public void b(PullToRefreshBase refreshview) {
    }

    @Override
    public void a(PullToRefreshBase refreshview) {
        fragment.logUpdateClick("pull_refresh");
        // reloadData requests with pendingRefresh false, so the "N new" tip can still appear.
        fragment.reloadData();
    }
}
