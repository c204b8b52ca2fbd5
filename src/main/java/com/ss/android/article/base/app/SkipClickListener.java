/*
 * Handles the close button: logs skip and dismisses without reporting any choice.
 */
package com.ss.android.article.base.app;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
	final AuthIntroDialog dialog;
	SkipClickListener(AuthIntroDialog d) { dialog = d; }
	@Override
	public void onClick(View view) {
		dialog.trackEvent("skip");
		dialog.dismiss();
	}
}
