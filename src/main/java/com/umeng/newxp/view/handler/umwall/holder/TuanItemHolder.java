/*
 * Builds an item view for a UMTuanPromoter and binds the promoter to it. a(Context) inflates the
 * layout named by TuanResIds into a FrameLayout, caches its child views and strikes through the
 * original price. a(Promoter, Object...) fills the two prices, location, sales count, ad words and
 * publisher, and sets the order mark. It then attaches TuanItemHolder$1 to the whole item and
 * starts the image load. A promoter of any other type is only logged as an error.
 */
package com.umeng.newxp.view.handler.umwall.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.common.a_2;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.handler.UMTuanPromoter;

public class TuanItemHolder extends com.umeng.newxp.view.handler.a {
	ImageView imageView;
	TextView adWordsView;
	TextView priceView;
	TextView originalPriceView;
	TextView locationView;
	TextView salesView;
	TextView publisherView;
	View orderMarkView;

	Context context;
	Button buttonView;

	protected TuanItemHolder() {
	}

	@Override
	protected View a(Context context) {
		FrameLayout mFrameLayout;
		this.context = context;
		mFrameLayout = new FrameLayout(this.context);
		a_3 = View.inflate(context, TuanResIds.getTuanAppLayoutId(this.context), mFrameLayout);
		adWordsView = (TextView) a_3.findViewById(TuanResIds.getNameId(this.context));
		originalPriceView = (TextView) a_3.findViewById(TuanResIds.getPriceId(this.context));
		// setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
		// switched back on in the next step.
		originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
		originalPriceView.getPaint().setAntiAlias(true);
		priceView = (TextView) a_3.findViewById(TuanResIds.getPromoterPriceId(this.context));
		locationView = (TextView) a_3.findViewById(TuanResIds.getAddressId(this.context));
		salesView = (TextView) a_3.findViewById(TuanResIds.getOrdersId(this.context));
		publisherView = (TextView) a_3.findViewById(TuanResIds.getPublisherId(this.context));
		imageView = (ImageView) a_3.findViewById(TuanResIds.getImageId(this.context));
		orderMarkView = a_3.findViewById(TuanResIds.getOrderId(this.context));
		a_3.setTag(this);
		return mFrameLayout;
	}

	@Override
	public void a(final Promoter promoter, Object... args) {

		if(promoter instanceof UMTuanPromoter){
			final UMTuanPromoter tuanPromoter = (UMTuanPromoter)promoter;
		com.umeng.newxp.view.handler.utils.c mImageLoader =(com.umeng.newxp.view.handler.utils.c) args[0];
		// Arguments are positional: slot 0 is the image loader, slot 1 a non-null Integer
		// position, slot 2 the ExchangeDataService and slot 3 the config whose d goes to the
		// loader. A wrong type throws ClassCastException.
		final int position = (Integer) args[1];
		final ExchangeDataService dataService = (ExchangeDataService) args[2];
		a_2 config = (a_2) args[3];
		// When isNeedOrder is true the order mark is hidden with INVISIBLE, which keeps its space
		// in the layout; when it is false the mark is shown.
		if (tuanPromoter.isNeedOrder) {
			orderMarkView.setVisibility(View.INVISIBLE);
		} else {
			orderMarkView.setVisibility(View.VISIBLE);
		}
		// Numbers become text by concatenation, so a sell value of 25 reads 25人.
		originalPriceView.setText(tuanPromoter.price + "");
		priceView.setText(tuanPromoter.promoterPrice + "");
		locationView.setText(tuanPromoter.location);
		salesView.setText(tuanPromoter.sell + "人");
		adWordsView.setText(tuanPromoter.ad_words);
		// A null or empty publisher sets the view GONE; otherwise it is set VISIBLE explicitly,
		// since an earlier bind of this holder may have hidden it.
		if(TextUtils.isEmpty(tuanPromoter.publisher)){
			publisherView.setVisibility(View.GONE);
		}else{
			publisherView.setVisibility(View.VISIBLE);
			publisherView.setText(tuanPromoter.publisher);
		}


		View.OnClickListener lsner = new TuanItemHolder$1(this, tuanPromoter, position, dataService);

		a_3.setOnClickListener(lsner);
		// 积分显示的处理，超过10000时显示为x.xw
		String pointString = null;
		if (tuanPromoter.points > 10000) {
			float points = tuanPromoter.points / 1000 / 10.0f;
			pointString = points + "w";
		} else {
			int pointNum = tuanPromoter.points > 0 ? tuanPromoter.points : 0;
			pointString = pointNum + "";
		}

			imageView.setImageBitmap(null);//加载新图片到控件之前，置空原本的内容
			imageView.setTag(tuanPromoter.img);
			mImageLoader.b(TuanResIds.getLoadingThumbId(context));
			mImageLoader.a(tuanPromoter.img, imageView, config.d);
		}else {
			Log.e(ExchangeConstants.LOG_TAG, "the promoter is not Tuangou`s promoter.");
		}
	}
}
