/*
 * Delayed task that hides the recommend banner; showRecommend posts it with the action's display
 * duration.
 */
package com.ss.android.article.base.activity;

class HideRecommendTask implements Runnable {
	final NotifyListFragment fragment;

	HideRecommendTask(NotifyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.hideRecommendIfNeeded();
	}
}
