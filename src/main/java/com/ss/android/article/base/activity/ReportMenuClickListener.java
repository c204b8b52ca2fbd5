/*
 * Logs a report event, then opens the report screen for the profile being viewed, passing
 * report_type 1 and the activity's userId as extras.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ReportMenuClickListener implements OnClickListener {
	final SocialOtherProfileActivity owner;
	ReportMenuClickListener(SocialOtherProfileActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.trackLoginEvent("report");
		Intent intent = new Intent(owner, ReportActivity.class);
		intent.putExtra("report_type", 1);
		intent.putExtra("user_id", owner.userId);
		owner.startActivity(intent);
	}
}
