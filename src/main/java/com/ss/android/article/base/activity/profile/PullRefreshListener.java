/*
 * Pull-down events are logged under the "pull_refresh" label and reload with a false pending flag,
 * so the later new-count tip is not suppressed.
 */
package com.ss.android.article.base.activity.profile;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh callback. Only onPullDownToRefresh responds, by logging the pull and reloading
 * data.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final UpdateMessageFragment fragment;

    PullRefreshListener(UpdateMessageFragment f) {
        fragment = f;
    }

    /**
     * Pull-up is left empty; paging comes from the scroll listener and the footer instead.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshview) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshview) {
        fragment.logUpdateClick("pull_refresh");
        fragment.reloadData();
    }
}
