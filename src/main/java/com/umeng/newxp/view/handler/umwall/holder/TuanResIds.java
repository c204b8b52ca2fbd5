/*
 * Resolves resource ids by name for the item views. Every getter passes a fixed resource name to
 * c.a(context): g for the two layout names, d for the loading-thumbnail name and b for the view
 * names. The getters keep no state of their own.
 */
package com.umeng.newxp.view.handler.umwall.holder;

import android.content.Context;

class TuanResIds {

	public static int getTuanAppLayoutId(Context context) {
		return com.umeng.common.ufp.c.a(context).g("umeng_xp_hl_template_item_tuan_app");
	}

	/**
	 * This getter names a different layout from getTuanAppLayoutId, which is the one
	 * TuanItemHolder inflates.
	 */
	public static int getTuanLayoutId(Context context) {
		return com.umeng.common.ufp.c.a(context).g("umeng_xp_hl_template_item_tuan");
	}

	public static int getLoadingThumbId(Context context) {
		return com.umeng.common.ufp.c.a(context).d("umeng_xp_cm_thumb_loading");
	}

	public static int getNameId(Context context) {
		return com.umeng.common.ufp.c.a(context).b("umeng_xp_name");
	}

	public static int getPriceId(Context context) {
		return com.umeng.common.ufp.c.a(context).b("umeng_xp_price");
	}

	public static int getPromoterPriceId(Context context) {
		return com.umeng.common.ufp.c.a(context).b("umeng_xp_promoterPrice");
	}

	public static int getAddressId(Context context) {
		return com.umeng.common.ufp.c.a(context).b("umeng_xp_addr");
	}

	public static int getOrdersId(Context context) {
		return com.umeng.common.ufp.c.a(context).b("umeng_xp_orders");
	}

	public static int getPublisherId(Context context) {
		return com.umeng.common.ufp.c.a(context).b("umeng_xp_publisher");
	}
	
	public static int getImageId(Context context) {
		return com.umeng.common.ufp.c.a(context).b("umeng_xp_image");
	}
	
	public static int getOrderId(Context context) {
		return com.umeng.common.ufp.c.a(context).b("umeng_xp_order");
	}
	
	public static int getActionButtonId(Context context) {
		return com.umeng.common.ufp.c.a(context).b("umeng_xp_action_btn");
	}
}
