/*
 * Pull-to-refresh listener: pulling down logs pull_refresh and starts a load through
 * onPullRefreshStart; pulling up does nothing.
 */
package com.ss.android.article.base.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NotifyRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final NotifyListFragment fragment;

	NotifyRefreshListener(NotifyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.fragment.reportEvent("pull_refresh");
		this.fragment.onPullRefreshStart();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}
}
