/*
 * Starts asynchronous promotion requests through an ExchangeDataService, creating a
 * PromoterLoadListener that calls back into onRefreshed or onLoadMore. Both hooks are empty, so
 * subclasses supply the handling.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;

import com.umeng.newxp.controller.ExchangeDataService;

import java.util.List;

public class PromoterLoader {
	Context context;
	ExchangeDataService dataService;

	public PromoterLoader(Context context, ExchangeDataService dataService) {
		this.dataService = dataService;
		this.context = context;
		
	}

	public void loadPromoters(boolean refresh) {
		if (refresh) {
			// A refresh clears sessionId before the request, while loading more keeps the current
			// session.
			this.dataService.sessionId = "";
		}

		this.dataService.requestDataAsyn(
				this.context,
				new PromoterLoadListener(this,refresh),
				refresh);
	}

	/**
	 * Empty hook. promoters is null when a page arrives null or empty.
	 */
	public void onRefreshed(int page, List promoters) {

	}
	
	public void onLoadMore(int page, List promoters) {

	}
	

}
