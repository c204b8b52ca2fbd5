/*
 * Click handler for the report screen's submit control that hands off to the owner's submitReport.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ReportSubmitClickListener implements View.OnClickListener {
	final ReportActivity owner;

	ReportSubmitClickListener(ReportActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.submitReport();
	}
}
