package com.ss.android.article.base.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

/**
 * Pull-to-refresh callback: a is the pull-down that triggers a refresh; b does nothing.
 */
class PullRefreshListener implements m {

    final ArticleRecentFragment fragment;

    PullRefreshListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase arg0) {
        this.fragment.refreshOnPull();
    }

    @Override
    public void b(PullToRefreshBase arg0) {
    }
}
