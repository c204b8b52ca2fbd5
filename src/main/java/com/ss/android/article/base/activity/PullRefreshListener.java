package com.ss.android.article.base.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback: onPullDownToRefresh is the pull-down that triggers a refresh;
 * onPullUpToRefresh does nothing.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final ArticleRecentFragment fragment;

    PullRefreshListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase arg0) {
        this.fragment.refreshOnPull();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase arg0) {
    }
}
