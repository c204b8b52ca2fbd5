/*
 * Loads promoter data through an ExchangeDataService and hands each result to one of two
 * overridable hooks. The public reload forwards to loadData, which may first reset the session id
 * and empty the preload cache, then starts an asynchronous request. Its listener sends non-empty
 * results to onRefreshData or onMoreData and reports them. Empty or null results send null to the
 * same hook. Both hooks do nothing by default, so a subclass must override them to use the data.
 */
package com.umeng.newxp.view.handler.umwall;

import android.content.Context;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ReportParams;
import com.umeng.newxp.common.WallRequest;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.XpListenersCenter.ExchangeDataRequestListener;
import com.umeng.newxp.net.ReportRequest;
import com.umeng.newxp.net.XpReportClient;

import java.util.ArrayList;
import java.util.List;

public class WallDataLoader {

	WallRequest request;
	ExchangeDataService dataService;
	Context context;

	public WallDataLoader(Context context,ExchangeDataService dataService, WallRequest request) {
		this.dataService = dataService;
		this.context = context;
		this.request = request;
	}

	public Context getContext() {
		return context;
	}

	public ExchangeDataService getDataService() {
		return dataService;
	}

	/**
	 * 加载数据，结果通过{@link #onRefreshData(int, List)}或{@link #onMoreData(int, List)}回调。
	 * @param refresh 是否刷新数据。 @param clearPreload 是否清理预加载数据的缓存
	 */
	private void loadData(final boolean refresh, boolean clearPreload) {
		if (refresh) {
			// Only a refresh clears the stored session id; load-more requests keep the current
			// one.
			dataService.sessionId = "";
		}
		if (clearPreload) {
			// The preload cache can be null, so it is cleared only when it exists.
			if (dataService.getPreloadData() != null) {
				dataService.getPreloadData().clear();
			}
		}
		dataService.requestDataAsyn(getContext(), new ExchangeDataRequestListener() {
			@Override
			public void dataReceived(int statusCode, List data) {
				// A null list and an empty list both take the else branch, and the hook then gets
				// null rather than an empty list.
				if (data != null && data.size() > 0) {
					// Copies the untyped result into a typed list so it can become the Promoter
					// array the report needs.
					List<Promoter> promoters = new ArrayList<Promoter>(data.size());
					promoters.addAll(data);
					if(refresh){
						onRefreshData(statusCode, data);
					}else{
						onMoreData(statusCode, data);	
					}
					

					// The report is built only for non-empty results, and it reads the session id
					// and psid after the response arrives.
					ReportRequest report = new ReportRequest.Builder(context).setAction(0).setPage(0)
							.setTimeConsuming(dataService.getTimeConsuming()).setFormat(5).setLayoutType(dataService.layoutType).setPromoters(promoters.toArray(new Promoter[0])).setParams(ReportParams.collect(context, dataService))
							.setSlotId(dataService.slot_id).setTag(getRequest().tag).setSession(dataService.sessionId, dataService.psid).build();
					XpReportClient reportClient = new XpReportClient(getContext());
					reportClient.sendAsync(report, null);

				} else {
					if(refresh){
						onRefreshData(statusCode, null);
					}else{
						onMoreData(statusCode, null);
					}
				}
			}
		}, refresh);
	}

	/**
	 * 请求实时数据后回调方法
	 * 
	 * @param data
	 */
	public void onRefreshData(int statusCode, final List data) {

	}

	/**
	 * Receives the results of a non-refresh load, or null when nothing came back; empty by
	 * default.
	 */
	public void onMoreData(int statusCode, final List data) {

	}
	public void reload(boolean refresh,boolean clearPreloadedData){
		loadData(refresh,clearPreloadedData);
	}

	public  WallRequest getRequest() {
		return request;
	}

	private static final String TAG = WallDataLoader.class.getName();

}
