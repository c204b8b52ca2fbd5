/*
 * Runnable that scrolls the report screen's scroll view all the way to its bottom when run.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {

	final ReportActivity owner;

	ScrollToBottomRunnable(ReportActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
