/*
 * Click listener for the whole banner root: it records a statistics entry for the promoter's id,
 * then calls b.a like the button listener but with a false flag, using the values fixed when the
 * banner was bound.
 */
package com.umeng.newxp.view.handler.umwall.holder;

import android.view.View;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.a$a;

class BannerAppHolder$2 implements View.OnClickListener {

					final BannerAppHolder holder;
					final Promoter promoter;
					final int position;
					final ExchangeDataService service;

					BannerAppHolder$2(BannerAppHolder mHolder, 
							Promoter mPromoter, int mPosition,
							ExchangeDataService mService) {
						holder = mHolder;
						promoter = mPromoter;
						position = mPosition;
						service = mService;
					}

					@Override
					public void onClick(View v) {
						// 上报点击统计
						com.taobao.munion.p4p.statistics.model.a statisticsModel = new com.taobao.munion.p4p.statistics.model.a(promoter.promoter);
						// The statistics submission runs before b.a, so the click is already
						// recorded even if that later call throws.
						com.taobao.munion.p4p.statistics.a.a().a(statisticsModel);

						com.umeng.newxp.controller.b.a(new a$a(promoter, position), holder.context, service,
								false, position);
					}
				}
