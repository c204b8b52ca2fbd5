/*
 * Click listener for a goods item. It records a statistics entry for the promoter's id, then
 * builds an m event with the m$a builder from the holder's context, the item position and
 * data-service fields captured at bind time. It sends that event through XpReportClient.sendAsync
 * and then opens GoodsDetailFragment. holder.context must already be set by the holder's
 * view-creating method, because both the builder and the report client take it.
 */
package com.umeng.newxp.view.handler.umwall.holder;

import android.os.Bundle;
import android.view.View;

import com.taobao.munion.common.fragment.FragmentPageManager;
import com.taobao.munion.ewall.ui.fragments.GoodsDetailFragment;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.net.XpReportClient;
import com.umeng.newxp.net.m;
import com.umeng.newxp.net.m$a;
import com.umeng.newxp.view.handler.UMEWallPromoter;

class ScratchItemHolder$1 implements View.OnClickListener {
				final ScratchItemHolder holder;
				final UMEWallPromoter promoter;
				final int position;
				final ExchangeDataService dataService;

				ScratchItemHolder$1(ScratchItemHolder mHolder, 
						UMEWallPromoter mPromoter, int mPosition,
						ExchangeDataService mDataService) {
					holder = mHolder;
					promoter = mPromoter;
					position = mPosition;
					dataService = mDataService;
				}

				@Override
				public void onClick(View v) {
					// 上报点击统计
					com.taobao.munion.p4p.statistics.model.a statisticsModel = new com.taobao.munion.p4p.statistics.model.a(promoter.promoter);
					com.taobao.munion.p4p.statistics.a.a().a(statisticsModel);

					// 上报点击事件
					m xpEvent = new m$a(holder.context).a(2).b(position)
							.d(3).c(dataService.layoutType)
							.a(new Promoter[] { promoter })
							.g(dataService.getTimeConsuming())
							.f(com.umeng.newxp.common.ReportParams.collect(holder.context, dataService))
							.a(dataService.slot_id)
							.a(dataService.sessionId, dataService.psid).a();

					XpReportClient mTaobaoReport = new XpReportClient(holder.context);
					mTaobaoReport.sendAsync(xpEvent, null);
					// The detail page receives the promoter's url and id under goods_url and
					// goods_id, with hidden_fav_bar set true, and is pushed by class name through
					// the FragmentPageManager singleton.
					Bundle params = new Bundle();
					params.putString("goods_url", promoter.url);
					params.putString("goods_id", promoter.promoter);
					params.putBoolean("hidden_fav_bar", true);
					FragmentPageManager.getInstance().pushPage(
							GoodsDetailFragment.class.getName(), params);
				}
			}
