/*
 * Builds a goods item view with an image, a title and a price, and binds a UMEWallPromoter to it.
 * a(Context) inflates the layout into a FrameLayout and caches the three child views. a(Promoter,
 * Object...) formats the price, sets the title, installs ScratchItemHolder$1 as the click listener
 * and starts the image load. A promoter of any other type is ignored and leaves the view as it
 * was.
 */
package com.umeng.newxp.view.handler.umwall.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.a_2;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.handler.UMEWallPromoter;
import com.umeng.newxp.view.handler.umwall.UMWallRes;

public class ScratchItemHolder extends com.umeng.newxp.view.handler.a {
	ImageView imageView;
	TextView titleView;
	TextView priceView;
	Context context;

	protected ScratchItemHolder() {
	}

	@Override
	protected View a(Context context) {
		FrameLayout mFrameLayout;
		this.context = context;
		mFrameLayout = new FrameLayout(this.context);
		a_3 = View.inflate(context, UMWallRes.layout_umeng_xp_hl_template_item_gaigai(context), mFrameLayout);
		imageView = (ImageView) a_3.findViewById(UMWallRes.umeng_xp_ew_item_imv(context));
		titleView = (TextView) a_3.findViewById(UMWallRes.umeng_xp_ew_item_describle(context));
		priceView = (TextView) a_3.findViewById(UMWallRes.umeng_xp_ew_item_price(context));

		a_3.setTag(this);
		return mFrameLayout;
	}

	@Override
	public void a(Promoter promoter, Object... args) {

		if (promoter instanceof UMEWallPromoter) {
			UMEWallPromoter ggPro = (UMEWallPromoter) promoter;

			com.umeng.newxp.view.handler.utils.c mImageLoader = (com.umeng.newxp.view.handler.utils.c) args[0];

			int position = (Integer) args[1];
			ExchangeDataService dataService = (ExchangeDataService) args[2];
			a_2 config = (a_2) args[3];
			imageView.setTag(ggPro.img);

			// A positive promoterPrice wins over price. Above 100000 the value is shown in units
			// of ten thousand with one truncated decimal, so 123456 gives 123456/1000 = 123.456,
			// truncated to 123, shown as 12.3万. Zero or negative prices show 0.0.
			double price = 0;
			if (ggPro.promoterPrice > 0) {
				price = ggPro.promoterPrice;
			} else {
				price = ggPro.price;
			}
			if (price > 100000) {// 超过10万时显示为x.x万
				priceView.setText(((int) ((price / 1000))) / 10.0f + "万");
			} else {
				priceView.setText("" + (price > 0 ? price : 0.0));
			}

			a_3.setOnClickListener(new ScratchItemHolder$1(this, ggPro, position, dataService));

			titleView.setText(ggPro.title);
			imageView.setImageBitmap(null);
			imageView.setTag(ggPro.img);
			mImageLoader.a(ggPro.img, imageView, config.d);

		}
	}

}
