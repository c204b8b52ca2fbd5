package com.ss.android.sdk.activity;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.ad.SplashAd;

class SplashDownloadCancelListener implements
		DialogInterface.OnClickListener {
	final SplashAdActivity activity;
	final SplashAd ad;

	SplashDownloadCancelListener(SplashAdActivity paramSplashAdActivity,
			SplashAd paramAd) {
		this.activity = paramSplashAdActivity;
		this.ad = paramAd;
	}

	/**
	 * Cancelling still sends message 103, the same as confirming, then logs the cancel event.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.handler.sendEmptyMessage(103);
		EventLogger.onEvent(this.activity, "splash_ad", "download_cancel", this.ad.adId, 0L);
	}
}
