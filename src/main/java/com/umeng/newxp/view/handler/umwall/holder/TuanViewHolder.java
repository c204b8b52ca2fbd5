/*
 * Builds and fills one group-buy list item. createView must run first: it inflates the template,
 * caches the child views in fields and remembers the context. bindData then copies a
 * UMTuanPromoter's fields into those views, formats its points for the action button and starts
 * the image load. It also attaches one click listener to both the item and the button; that
 * listener records a statistics event and passes the item and its position to ClickDispatcher.
 */
package com.umeng.newxp.view.handler.umwall.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.munion.p4p.statistics.StatisticsManager;
import com.taobao.munion.p4p.statistics.model.PromoterEvent;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.common.HolderConfig;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.ClickDispatcher;
import com.umeng.newxp.controller.PromoterActions;
import com.umeng.newxp.view.handler.BaseViewHolder;
import com.umeng.newxp.view.handler.UMTuanPromoter;
import com.umeng.newxp.view.handler.utils.ImageLoader;

/**
 * 团购viewholder
 * 
 */
public class TuanViewHolder extends BaseViewHolder {
	TextView titleView;
	TextView addressView;
	TextView salesView;
	TextView priceView;
	TextView originalPriceView;
	View orderView;
	TextView publisherView;
	ImageView imageView;
	Button actionButton;
	/**
	 * Kept from createView because the click listener and the loading-image lookup in bindData
	 * need it later.
	 */
	Context context;
	protected TuanViewHolder() {
	}

	@Override
	protected View createView(Context context) {
		this.context = context;
		FrameLayout wrapLayout = new FrameLayout(context);
		// With a non-null root, View.inflate attaches the template to wrapLayout and returns
		// wrapLayout itself, so rootView is the wrapper, and both the view lookups and setTag
		// below act on it.
		rootView = View.inflate(context, ResourceIds.getTemplateLayoutRes(context), wrapLayout);
		titleView = (TextView) rootView.findViewById(ResourceIds.getNameRes(context));
		priceView = (TextView) rootView.findViewById(ResourceIds.getPriceRes(context));
		// setFlags replaces every paint flag with strike-through alone, which also turns
		// anti-aliasing off, so the next line has to turn it back on.
		priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
		priceView.getPaint().setAntiAlias(true); 
		originalPriceView = (TextView) rootView.findViewById(ResourceIds.getPromoterPriceRes(context));
		addressView = (TextView) rootView.findViewById(ResourceIds.getAddressRes(context));
		salesView = (TextView) rootView.findViewById(ResourceIds.getOrdersRes(context));
		publisherView = (TextView) rootView.findViewById(ResourceIds.getPublisherRes(context));
		imageView = (ImageView) rootView.findViewById(ResourceIds.getImageRes(context));
		orderView = rootView.findViewById(ResourceIds.getOrderRes(context));
		actionButton = (Button) rootView.findViewById(ResourceIds.getActionButtonRes(context));
		rootView.setTag(this);
		return wrapLayout;
	}

	@Override
	public void bindData(Promoter promoter, Object... objects) {
		if (promoter instanceof UMTuanPromoter) {
			final UMTuanPromoter tuanPromoter = (UMTuanPromoter) promoter;
			ImageLoader loader = (ImageLoader) objects[0];
			final int position = (Integer) objects[1];
			final ExchangeDataService service = (ExchangeDataService) objects[2];
			HolderConfig config = (HolderConfig) objects[3];
			// INVISIBLE hides the order view but keeps its space in the layout, so the other views
			// do not shift between items.
			if (tuanPromoter.isNeedOrder) {
				orderView.setVisibility(View.INVISIBLE);
			} else {
				orderView.setVisibility(View.VISIBLE);
				
			}
			priceView.setText("" + tuanPromoter.price);
			originalPriceView.setText("" + tuanPromoter.promoterPrice);
			addressView.setText(tuanPromoter.location);
			salesView.setText(tuanPromoter.sell + "人");
			titleView.setText(tuanPromoter.ad_words);
			// A null or empty publisher uses GONE, so the row takes no space at all.
			if(TextUtils.isEmpty(tuanPromoter.publisher)){
				publisherView.setVisibility(View.GONE);
			}else{
				publisherView.setVisibility(View.VISIBLE);
				publisherView.setText(tuanPromoter.publisher);
			}
			// The listener captures this bind's promoter, position and service; each bind installs
			// a new one, so a reused view never acts on its previous item.
			final OnClickListener listener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					StatisticsManager.getInstance().record(new PromoterEvent(tuanPromoter.promoter));
					PromoterActions.Item actionListener = new PromoterActions.Item(tuanPromoter,
							position);
					ClickDispatcher.dispatch(actionListener, context,
							service, true, position);
				}
			};
			rootView.setOnClickListener(listener);
			String money = "";
			// Points above 10000 are shown in tens of thousands with one decimal; for an integer
			// value, 25600 / 1000 is 25 and 25 / 10.0f is 2.5, so the button reads 2.5w.
			if(tuanPromoter.points > 10000){
				money = tuanPromoter.points / 1000 / 10.0f + "w" ;
			}else{
				// Values of 10000 or less are printed as they are, and zero or negative points
				// show as 0.
				money = "" + (tuanPromoter.points > 0 ? tuanPromoter.points : 0);
			}
			actionButton.setText("+\n" + money );
			actionButton.setOnClickListener(listener);
			// Clearing the old bitmap stops a reused view from showing the previous item's picture
			// while the new one loads; the tag records which image URL this view now expects.
			imageView.setImageBitmap(null);
			imageView.setTag(tuanPromoter.img);
			// The placeholder is set on the shared loader before every load.
			loader.setLoadingImage(ResourceIds.getLoadingImageRes(context));
			loader.loadImage(tuanPromoter.img, imageView, config.imageOption);
		} else {
			// Any other promoter type is only logged, and the views keep whatever they showed
			// before.
			Log.e(ExchangeConstants.LOG_TAG, "the promoter is not Tuangou`s promoter.");
		}

	}

}
