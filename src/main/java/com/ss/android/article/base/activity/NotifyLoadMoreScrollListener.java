/*
 * Asks the fragment to check for more items once the last row, footer included, is visible.
 * Example: first 10, 5 visible, total 15 triggers; a total of 1 or less never triggers.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

class NotifyLoadMoreScrollListener implements AbsListView.OnScrollListener {
	final NotifyListFragment fragment;

	NotifyLoadMoreScrollListener(NotifyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((totalItemCount > 1) && (totalItemCount == firstVisibleItem + visibleItemCount))
			this.fragment.checkLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
