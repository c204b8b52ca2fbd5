/*
 * Confirm button listener for a splash ad download prompt: it opens the ad's download URL for its
 * package name, then sends message 102 to the splash activity's handler and logs a
 * download_confirm event with the ad's id.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.ad.SplashAd;

class SplashAdDownloadConfirmListener implements DialogInterface.OnClickListener {

	final BaseSplashActivity activity;
	final SplashAd ad;

	SplashAdDownloadConfirmListener(BaseSplashActivity activity,SplashAd ad) {
		this.activity = activity;
		this.ad = ad;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppUtil.openUrl(ad.downloadUrl, ad.packageName, activity, true);
		activity.mHandler.sendEmptyMessage(102);
		EventLogger.onEvent(activity, "splash_ad", "download_confirm", ad.adId, 0L);
	}
}
