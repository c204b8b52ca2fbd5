/*
 * When the dialog is dismissed, continues the splash flow by calling initIfNeeded and then
 * checkAndShow if isSplashFlag is set, and otherwise finishes the activity.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;

class SplashAdDismissListener implements DialogInterface.OnDismissListener {

	final BaseSplashActivity activity;
	
	SplashAdDismissListener(BaseSplashActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		if (this.activity.isSplashFlag) { 
			activity.initIfNeeded();
			activity.checkAndShow();
		} else {
			activity.finish();
		}
	}
}
