/*
 * Delayed task that hides the fragment's tip view; showNotifyTip posts it with the tip's duration.
 */
package com.ss.android.article.base.activity;

class HideNotifyTask implements Runnable {
	final NotifyListFragment fragment;

	HideNotifyTask(NotifyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.hideNotifyView();
	}
}
