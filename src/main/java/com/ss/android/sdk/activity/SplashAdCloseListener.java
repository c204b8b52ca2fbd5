/*
 * Dismiss listener that makes the splash activity run checkAndShow again once the dialog closes.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;

class SplashAdCloseListener implements DialogInterface.OnDismissListener {

	final BaseSplashActivity activity;

	SplashAdCloseListener(BaseSplashActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		activity.checkAndShow();
	}
}
