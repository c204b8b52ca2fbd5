/*
 * Cancel button listener for a splash ad download prompt: it sends message 102 to the splash
 * activity's handler and logs a download_cancel event with the ad's id.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.ad.SplashAd;

class SplashAdDownloadCancelListener implements DialogInterface.OnClickListener {

	final BaseSplashActivity activity;
	final SplashAd ad;

	SplashAdDownloadCancelListener(BaseSplashActivity activity,SplashAd ad) {
		this.activity = activity;
		this.ad = ad;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.mHandler.sendEmptyMessage(102);
		EventLogger.onEvent(activity, "splash_ad", "download_cancel", ad.adId, 0L);
	}
}
