/*
 * Click listener for a banner's action button: it keeps the holder, promoter, position and service
 * captured at bind time and hands them to b.a with a true flag, where the whole-banner listener
 * passes false.
 */
package com.umeng.newxp.view.handler.umwall.holder;

import android.view.View;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.a$a;

class BannerAppHolder$1 implements View.OnClickListener {

					final BannerAppHolder holder;
					final Promoter promoter;
					final int position;
					final ExchangeDataService service;

					BannerAppHolder$1(BannerAppHolder mHolder, 
							Promoter mPromoter, int mPosition,
							ExchangeDataService mService) {
						holder = mHolder;
						promoter = mPromoter;
						position = mPosition;
						service = mService;
					}

					@Override
					public void onClick(View v) {
						com.umeng.newxp.controller.b.a(new a$a(promoter, position), holder.context, service,
								true, position);
					}
			}
