/*
 * Handles the mobile login button: logs login_mobile, reports "mobile" to the activity and
 * dismisses.
 */
package com.ss.android.article.base.app;

import android.view.View;

class MobileClickListener implements View.OnClickListener {
	final AuthIntroDialog dialog;
	MobileClickListener(AuthIntroDialog d) { dialog = d; }
	@Override
	public void onClick(View view) {
		dialog.trackEvent("login_mobile");
		dialog.notifyAction("mobile");
		dialog.dismiss();
	}
}
