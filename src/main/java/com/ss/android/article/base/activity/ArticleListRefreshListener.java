package com.ss.android.article.base.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Wires a pull gesture on the list to a full reload of the host fragment.
 */
class ArticleListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    
    final BaseArticleListFragment host;
    
    ArticleListRefreshListener(BaseArticleListFragment host) {
        this.host = host;
    }
    
    // pull down: reload the list from the top
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The refresh event is reported only for lists without refresh support.
        if (!host.supportsRefresh()) {
            host.reportEvent("refresh");
        }
        host.refreshData(true);
    }

    // pull up: nothing to do
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }
}
