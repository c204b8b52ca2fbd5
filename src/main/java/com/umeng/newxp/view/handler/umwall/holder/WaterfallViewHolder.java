/*
 * Builds and fills one waterfall item for a UMEWallPromoter. createView must run first: it
 * inflates the template into a FrameLayout that becomes rootView and caches the image, price and
 * sales views. bindData then fills those views. A positive promoterPrice is shown in place of
 * price, and large prices and monthly sales are shortened to units of ten thousand. A click
 * records a statistics event, sends a click report in the background built from the data service's
 * session values, and then pushes a goods detail page for the item.
 */
package com.umeng.newxp.view.handler.umwall.holder;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.munion.common.fragment.FragmentPageManager;
import com.taobao.munion.ewall.ui.fragments.GoodsDetailFragment;
import com.taobao.munion.p4p.statistics.StatisticsManager;
import com.taobao.munion.p4p.statistics.model.PromoterEvent;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.common.HolderConfig;
import com.umeng.newxp.common.ReportParams;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.net.ReportRequest;
import com.umeng.newxp.net.XpReportClient;
import com.umeng.newxp.view.handler.BaseViewHolder;
import com.umeng.newxp.view.handler.UMEWallPromoter;
import com.umeng.newxp.view.handler.umwall.UMWallRes;
import com.umeng.newxp.view.handler.utils.ImageLoader;
import com.umeng.newxp.view.widget.CYCImageView;

public class WaterfallViewHolder extends BaseViewHolder {

	public CYCImageView imageView;
	TextView priceView;
	TextView salesView;
	Context context;
	
	protected WaterfallViewHolder() {
	}

	@Override
	protected View createView(Context context) {
		this.context = context;
		rootView = new FrameLayout(this.context);
		// Because a root is given, the template is attached to rootView and v is that same
		// FrameLayout.
		View v = View.inflate(context, UMWallRes.layout_umeng_xp_hl_template_waterfall(context), (FrameLayout)rootView);
		imageView = ((CYCImageView)v.findViewById(UMWallRes.umeng_xp_ew_item_imv(context)));
		imageView.setOptionEnabled(true);
		priceView = ((TextView)v.findViewById(UMWallRes.umeng_xp_ew_item_price(context)));
		salesView = ((TextView)v.findViewById(UMWallRes.umeng_xp_ew_item_sells(context)));
		
		rootView.setTag(this);
		return rootView;
	}

	@Override
	public void bindData(Promoter promoter, Object... objects) {
		
		if(promoter instanceof UMEWallPromoter) {
			final UMEWallPromoter ewallPromoter = (UMEWallPromoter) promoter;
			ImageLoader loader = (ImageLoader) objects[0];
			final int position = (Integer) objects[1];
			final ExchangeDataService service = (ExchangeDataService) objects[2];
			HolderConfig config = (HolderConfig) objects[3];
			imageView.setTag(ewallPromoter.img);
			double price = 0.0;
			// promoterPrice wins only when it is above zero; otherwise price is shown, even if it
			// is zero.
			if (ewallPromoter.promoterPrice > 0.0) {
				price = ewallPromoter.promoterPrice;
			} else {
				price = ewallPromoter.price;
			}
			// For 123456, 123456 / 1000 is 123.456, the int cast gives 123 and dividing by 10.0f
			// gives 12.3, so the text is 12.3万.
			if (price > 100000) {
				float p = (int) (price / 1000) / 10.0f;
				priceView.setText(p + "万");
			} else {
				// At 100000 or below the double is printed directly, for example 99.0, and zero or
				// negative values print as 0.0.
				priceView.setText(price > 0.0 ? "" + price : "" + 0.0);
			}			
			// Sales above 10000 use the same scaling; for an integer value, 25600 / 1000 / 10.0f
			// gives 2.5, shown as 月销2.5万笔.
			if (ewallPromoter.sell > 10000) {
				float money = ewallPromoter.sell /1000/10.0f;

				salesView.setText("月销" + money + "万" + "笔");
			} else {
				salesView.setText("月销" + ewallPromoter.sell + "笔");
			}
			// Clears the previous item's picture so a reused view does not show it while the new
			// image loads.
			imageView.setImageBitmap(null);
			rootView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StatisticsManager.getInstance().record(new PromoterEvent(ewallPromoter.promoter));

					// The report covers this promoter alone at its list position, together with
					// the service's layout type, elapsed time, collected parameters, slot id and
					// session ids.
					ReportRequest report = new ReportRequest.Builder(
							context).setAction(2).setPosition(position)
							.setMode(3).setLayoutType(service.layoutType)
							.setPromoters(new Promoter[] { ewallPromoter })
							.setTimeConsuming(service.getTimeConsuming())
							.setParams(ReportParams.collect(context, service))
							.setSlotId(service.slot_id).setSession(service.sessionId, service.psid)
							.build();

					// The null callback means the result of the report is never handled here;
					// navigation goes ahead right away.
					new XpReportClient(context).sendAsync(report, null);
					// The detail page is opened by class name through FragmentPageManager, with
					// the item's URL and id passed as arguments.
					Bundle params = new Bundle();
					params.putString("goods_url", ewallPromoter.url);
					params.putString("goods_id", ewallPromoter.promoter);
					params.putBoolean("hidden_fav_bar", true);
					FragmentPageManager.getInstance().pushPage(GoodsDetailFragment.class.getName(), params);
				}
			});
			imageView.setTag(ewallPromoter.img);
			loader.loadImage(ewallPromoter.img, imageView, config.imageOption);
		} else {
			// Other promoter types are only logged, and the views are left unchanged.
			Log.e(ExchangeConstants.LOG_TAG, "the promoter is not waterflow`s promoter.");
		}
	}

}
