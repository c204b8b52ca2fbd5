/*
 * Cancel button listener for a splash ad download prompt: it sends message 103 to the splash ad
 * activity's handler and logs a download_cancel event with the ad's id.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.ad.SplashAd;

class SplashDownloadCancelListener implements
		DialogInterface.OnClickListener {
	final SplashAdActivity activity;
	final SplashAd ad;

	SplashDownloadCancelListener(SplashAdActivity activity,
			SplashAd ad) {
		this.activity = activity;
		this.ad = ad;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.handler.sendEmptyMessage(103);
		EventLogger.onEvent(this.activity, "splash_ad", "download_cancel", this.ad.adId, 0L);
	}
}
