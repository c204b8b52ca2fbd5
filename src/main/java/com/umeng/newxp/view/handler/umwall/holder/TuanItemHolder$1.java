/*
 * Click listener for a UMTuanPromoter item: it records a statistics entry for the promoter's id,
 * then calls b.a with the wrapped promoter and position, the holder's context, the service and a
 * true flag, all captured when the item was bound.
 */
package com.umeng.newxp.view.handler.umwall.holder;

import android.view.View;

import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.a$a;
import com.umeng.newxp.view.handler.UMTuanPromoter;

class TuanItemHolder$1 implements View.OnClickListener {

			final TuanItemHolder holder;
			final UMTuanPromoter promoter;
			final int position;
			final ExchangeDataService service;

			TuanItemHolder$1(TuanItemHolder mHolder, 
					UMTuanPromoter mPromoter, int mPosition,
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
				com.taobao.munion.p4p.statistics.a.a().a(statisticsModel);
				
				com.umeng.newxp.controller.b.a(new a$a(promoter,position), holder.context, service, true,
						position);
			}
};
