/*
 * Dialog button listener that opens the app market listing for the stored context's own package
 * name, whichever button was pressed.
 */
package com.ss.android.sdk.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.common.util.AppUtils;

class MarketOpenListener implements DialogInterface.OnClickListener {

	final BaseSplashActivity activity;
	final Context context;

	MarketOpenListener(BaseSplashActivity activity,Context context) {
		this.activity = activity;
	this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppUtils.openAppMarket(context, context.getPackageName());
	}
}
