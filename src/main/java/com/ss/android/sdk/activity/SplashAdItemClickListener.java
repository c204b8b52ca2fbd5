/*
 * Click listener bound to one splash ad; on a click it passes that ad to the base splash
 * activity's onAdClick.
 */
package com.ss.android.sdk.activity;

import android.view.View;

import com.ss.android.newmedia.ad.SplashAd;

class SplashAdItemClickListener implements View.OnClickListener {

	final BaseSplashActivity activity;
	final SplashAd ad;

	SplashAdItemClickListener(BaseSplashActivity activity,SplashAd ad) {
		this.activity = activity;
		this.ad = ad;
	}

	public void onClick(View view) {
		activity.onAdClick(ad);
	}
}
