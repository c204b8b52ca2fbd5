/*
 * Confirm button listener for a splash ad download prompt: it opens the ad's download URL for its
 * package name, then sends message 103 to the splash ad activity's handler and logs a
 * download_confirm event with the ad's id.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.ad.SplashAd;

class SplashDownloadConfirmListener implements
		DialogInterface.OnClickListener {
	final SplashAdActivity activity;
	final SplashAd ad;

	SplashDownloadConfirmListener(SplashAdActivity activity,
			SplashAd ad) {
		this.activity = activity;
		this.ad = ad;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppUtil.openUrl(ad.downloadUrl, this.ad.packageName, this.activity, true);
		this.activity.handler.sendEmptyMessage(103);
		EventLogger.onEvent(this.activity, "splash_ad", "download_confirm", ad.adId, 0L);
	}
}
