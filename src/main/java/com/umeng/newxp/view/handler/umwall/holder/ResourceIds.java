/*
 * Resolves resource names to integer ids at runtime through ResourceFinder, so the holders in this
 * package can inflate the group-buy item template, find its child views and set a loading
 * placeholder without compile-time resource references. Each getter asks
 * ResourceFinder.getInstance(context) again on every call, and this class keeps no values of its
 * own.
 */
package com.umeng.newxp.view.handler.umwall.holder;

import android.content.Context;

import com.umeng.common.ufp.ResourceFinder;

class ResourceIds {
	public static  int getTemplateLayoutRes(Context context){
		// The layout looked up here must contain views with every id name requested below, because
		// TuanViewHolder casts each lookup result straight to a TextView, ImageView or Button.
		return ResourceFinder.getInstance(context).getLayout("umeng_xp_hl_template_item_tuan");
	}
	/**
	 * Returns a drawable resource, not a view id; TuanViewHolder passes it to the image loader as
	 * the placeholder shown while an image loads.
	 */
	public static  int getLoadingImageRes(Context context){
		return ResourceFinder.getInstance(context).getDrawable("umeng_xp_cm_thumb_loading");
	}
	public static  int getNameRes(Context context){
		return ResourceFinder.getInstance(context).getId("umeng_xp_name");
	}
	public static  int getPriceRes(Context context){
		return ResourceFinder.getInstance(context).getId("umeng_xp_price");
	}
	public static  int getPromoterPriceRes(Context context){
		return ResourceFinder.getInstance(context).getId("umeng_xp_promoterPrice");
	}
	public static  int getAddressRes(Context context){
		return ResourceFinder.getInstance(context).getId("umeng_xp_addr");
	}
	public static  int getOrdersRes(Context context){
		return ResourceFinder.getInstance(context).getId("umeng_xp_orders");
	}
	public static  int getPublisherRes(Context context){
		return ResourceFinder.getInstance(context).getId("umeng_xp_publisher");
	}
	public static  int getImageRes(Context context){
		return ResourceFinder.getInstance(context).getId("umeng_xp_image");
	}
	public static  int getOrderRes(Context context){
		return ResourceFinder.getInstance(context).getId("umeng_xp_order");
	}
	public static  int getActionButtonRes(Context context){
		return ResourceFinder.getInstance(context).getId("umeng_xp_action_btn");
	}
}
