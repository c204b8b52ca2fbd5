/*
 * An action-bar button that, on each tap, builds an ExchangeDataService from the stored
 * exchangeData string, sets its layout and landing types, and passes it with the activity to a
 * helper.
 */
package com.taobao.munion.actionbar;

import android.app.Activity;
import android.view.View;

import com.umeng.newxp.controller.ExchangeDataService;

public class ExchangeActionBarItem extends ActionBar.Action {

	protected Activity activity;
	String exchangeData;

	public ExchangeActionBarItem(Activity activity, int drawable,
			String exchangeData) {
		super(drawable);
		this.activity = activity;
		this.exchangeData = exchangeData;
	}

	public ExchangeActionBarItem(Activity activity, View v, String exchangeData) {
		super(v);
		this.activity = activity;
		this.exchangeData = exchangeData;

	}

	@Override
	public void performAction(View v) {
		// A new service is built on every tap, so settings never carry over between taps.
		ExchangeDataService ex = new ExchangeDataService(exchangeData);
		ex.layoutType = 17;
		ex.setLandingType(6);
		com.umeng.newxp.view.handler.b.a(activity, ex,
				null);
	}

}
