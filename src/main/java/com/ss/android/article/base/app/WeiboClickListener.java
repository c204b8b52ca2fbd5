/*
 * Handles the Weibo button: logs auth_sina_weibo, reports "sina_weibo" to the activity and
 * dismisses.
 */
package com.ss.android.article.base.app;

import android.view.View;

class WeiboClickListener implements View.OnClickListener {
	final AuthIntroDialog dialog;
	WeiboClickListener(AuthIntroDialog d) { dialog = d; }
	@Override
	public void onClick(View view) {
		dialog.trackEvent("auth_sina_weibo");
		dialog.notifyAction("sina_weibo");
		dialog.dismiss();
	}
}
