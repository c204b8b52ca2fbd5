/*
 * Click listener bound to one splash ad; on a click it hands that ad to the splash ad activity's
 * onAdClick.
 */
package com.ss.android.sdk.activity;

import android.view.View;

import com.ss.android.newmedia.ad.SplashAd;

class SplashAdClickListener implements View.OnClickListener {
	final SplashAdActivity activity;
	final SplashAd ad;

	SplashAdClickListener(SplashAdActivity activity,
			SplashAd ad) {
		this.activity = activity;
		this.ad = ad;
	}

	public void onClick(View view) {
		this.activity.onAdClick(this.ad);
	}
}
