/*
 * Click handler in the report screen that only calls the owner's scrollToInputDelayed.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ReportUpdateClickListener implements View.OnClickListener {
	final ReportActivity owner;

	ReportUpdateClickListener(ReportActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.scrollToInputDelayed();
	}
}
