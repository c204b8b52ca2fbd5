/*
 * Handles the Qzone button: logs auth_qzone_sns, reports "qzone_sns" to the activity and
 * dismisses.
 */
package com.ss.android.article.base.app;

import android.view.View;

class QzoneClickListener implements View.OnClickListener {
	final AuthIntroDialog dialog;
	QzoneClickListener(AuthIntroDialog d) { dialog = d; }
	@Override
	public void onClick(View view) {
		dialog.trackEvent("auth_qzone_sns");
		dialog.notifyAction("qzone_sns");
		dialog.dismiss();
	}
}
