/*
 * Handles the Renren button: logs auth_renren_sns, reports "renren_sns" to the activity and
 * dismisses.
 */
package com.ss.android.article.base.app;

import android.view.View;

class RenrenClickListener implements View.OnClickListener {
	final AuthIntroDialog dialog;
	RenrenClickListener(AuthIntroDialog d) { dialog = d; }
	@Override
	public void onClick(View view) {
		dialog.trackEvent("auth_renren_sns");
		dialog.notifyAction("renren_sns");
		dialog.dismiss();
	}
}
