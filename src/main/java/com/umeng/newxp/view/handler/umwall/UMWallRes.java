/*
 * Gives the wall UI one static int getter per fixed name string, so callers ask for a layout, view
 * or drawable by method rather than by literal. Every getter takes a Context, passes it to
 * com.umeng.common.ufp.c.a, calls one one-letter method of the result with its own literal, and
 * returns that int unchanged. The method called follows the section: g for layouts, b for ids and
 * for munion_actionbar, c for the single attr, h for colors, d for drawables, e for dimens.
 * Nothing is cached or stored, so calls need no order and each call repeats the lookup.
 */
package com.umeng.newxp.view.handler.umwall;

import android.content.Context;

public class UMWallRes {
	
	// ---------- layout ----------
	
	/**
	 * umeng_xp_hl_ew_main
	 */
	public static int layout_umeng_xp_ew_main(Context c) {
		// The literal has an hl segment that the method name lacks, so the method name cannot be
		// used to work out the string; renaming the looked-up name means editing this literal, not
		// the method.
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_ew_main");
		return id;
	}

	/**
	 * fragment布局
	 */
	public static int layout_umeng_xp_ew_fragment(Context c) {
		// As with the main layout, the literal inserts hl after umeng_xp even though the method
		// name has none.
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_ew_fragment");
		return id;
	}

	/**
	 * umeng_xp_hl_ew_search
	 */
	public static int layout_umeng_xp_hl_ew_search(Context c) {
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_ew_search");
		return id;
	}

	public static int layout_umeng_xp_cm_actionbar_title(Context c) {
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_cm_actionbar_title");
		return id;
	}

	/**
	 * 各便签列表body 
	 * template_list
	 */
	public static int layout_umeng_xp_hl_template_list(Context c) {
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_template_list");
		return id;
	}




	/**
	 * banner + app
	 */
	public static int layout_umeng_xp_hl_template_banner_app(Context c) {
		// The literal adds an item segment after template that the method name omits; the
		// waterfall getter below does the same, while the gaigai getter keeps item in both its
		// name and its literal.
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_template_item_banner_app");
		return id;
	}

	/**
	 * waterfall
	 */
	public static int layout_umeng_xp_hl_template_waterfall(Context c) {
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_template_item_waterfall");
		return id;
	}

	/**
	 * gaigai
	 * template_item_gaigai
	 */
	public static int layout_umeng_xp_hl_template_item_gaigai(Context c) {
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_template_item_gaigai");
		return id;
	}

	/**
	 * 各便签定制标题
	 */
	public static int layout_umeng_xp_hl_title_default(Context c) {
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_title_default");
		return id;
	}

	/**
	 * 各便签定制body
	 */
	public static int layout_umeng_xp_hl_body_default(Context c) {
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_body_default");
		return id;
	}

	/**
	 * 表格方式的标题
	 */
	public static int layout_umeng_xp_hl_title_tb(Context c) {
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_title_tb");
		return id;
	}

	/**
	 * 表格方式的body
	 */
	public static int layout_umeng_xp_hl_body_tb(Context c) {
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_body_tb");
		return id;
	}

	/**
	 * grid+app图标布局
	 */
	public static int layout_umeng_xp_hl_template_grid_app(Context c) {
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_template_grid_app");
		return id;
	}

	/**
	 * grid+app图文布局
	 */
	public static int layout_umeng_xp_hl_template_grid_waterflow(Context c) {
		// Waterflow here and waterfall above are two separate literals, so the two grid and
		// template getters return results for different names.
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_template_grid_waterflow");
		return id;
	}

	/**
	 * 动态指示器的布局
	 */
	public static int layout_umeng_xp_hl_city_indicator(Context c) {
		int id = com.umeng.common.ufp.c.a(c).g("umeng_xp_hl_city_indicator");
		return id;
	}

	
	// ---------- style ----------
	public static int munion_actionbar(Context c) {
		// Filed under the style heading but fetched through b, the same call the id section uses,
		// not a separate style call.
		int id = com.umeng.common.ufp.c.a(c).b("munion_actionbar");
		return id;
	}

	/**
	 * 设置指示器的视图
	 */
	public static int attr_vpiTabPageIndicatorStyle(Context c) {
		// The only getter that goes through c, and the only literal in the file without a umeng or
		// munion prefix.
		int id = com.umeng.common.ufp.c.a(c).c("vpiTabPageIndicatorStyle");
		return id;
	}

	
	// ---------- color ----------

	public static int color_indicator_text_color(Context c) {
		 // Both color getters go through h and put a munion prefix in the literal where the method
		 // name has none.
		 int id = com.umeng.common.ufp.c.a(c).h("munion_indicator_text_color");
		return id;
	}

	public static int color_indicator_text_color_selected(Context c) {
		int id = com.umeng.common.ufp.c.a(c).h("munion_indicator_text_color_selected");
		return id;
	}
	
	// ---------- drawable ----------
	
	public static int drawable_umeng_xp_ew_title_delete(Context c) {
		// The literal carries hl and title while the method name carries neither hl, so search for
		// the literal, not the method name, when tracing this drawable.
		int id = com.umeng.common.ufp.c.a(c).d("umeng_xp_hl_ew_title_delete");
		return id;
	}

	/**
	 * 详细页收藏框背景
	 */
	public static int drawable_munion_fav_box(Context c) {
		// The literal names a goods detail fav box button selector; the method name keeps only
		// munion and fav_box from it.
		int id = com.umeng.common.ufp.c.a(c).d("munion_goods_detail_fav_box_button_selector");
		return id;
	}

	
	// ---------- id ----------
	public static int umeng_xp_ew_root(Context c) {
		// From here through the error button, every getter passes its own method name verbatim to
		// b, so literal and method can be checked against each other at a glance.
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_root");
		return id;
	}

	public static int umeng_xp_ew_curtain(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_curtain");
		return id;
	}

	/**
	 * Fragment布局框架
	 */
	public static int umeng_xp_ew_content_frame(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_content_frame");
		return id;
	}

	/**
	 * 加载提示
	 */
	public static int umeng_xp_ew_page_loading(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_page_loading");
		return id;
	}

	/**
	 * 错误后的框架
	 */
	public static int umeng_xp_ew_error(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_error");
		return id;
	}

	public static int umeng_xp_ew_title_layout(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_title_layout");
		return id;
	}

	public static int umeng_xp_ew_title_search(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_title_search");
		return id;
	}

	public static int umeng_xp_ew_title_back(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_title_back");
		return id;
	}

	public static int umeng_xp_ew_title_text(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_title_text");
		return id;
	}

	public static int umeng_xp_ew_layout_logo(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_layout_logo");
		return id;
	}

	public static int umeng_xp_ew_layout_search(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_layout_search");
		return id;
	}

	public static int umeng_xp_ew_layout_content(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_layout_content");
		return id;
	}

	/**
	 * umeng_xp_ew_search_edit
	 */
	public static int umeng_xp_ew_search_edit(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_search_edit");
		return id;
	}

	/**
	 * umeng_xp_ew_search_text
	 */
	public static int umeng_xp_ew_search_text(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_search_text");
		return id;
	}

	/**
	 * umeng_xp_ew_search_delete
	 */
	public static int umeng_xp_ew_search_delete(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_search_delete");
		return id;
	}

	
	/**
	 * 取消
	 */
	public static int umeng_xp_ew_title_cancel(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_title_cancel");
		return id;
	}

	/**
	 * 类型部分的容器
	 */
	public static int umeng_xp_ew_search_result_layout(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_search_result_layout");
		return id;
	}

	/**
	 * 容器
	 */
	public static int umeng_xp_ew_search_result_content(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_search_result_content");
		return id;
	}

	/**
	 * 错误后的按钮
	 */
	public static int umeng_xp_ew_error_btn(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_error_btn");
		return id;
	}

	
	// ---------- drawable ----------
	
	/**
	 * 搜索框的搜索按钮
	 */
	public static int drawable_umeng_xp_ew_search(Context c) {
		// The literal is the hl title_search name, read through d; the id getter
		// umeng_xp_ew_title_search above reads a name without hl through b, so the two values come
		// from different calls on different names.
		int id = com.umeng.common.ufp.c.a(c).d("umeng_xp_hl_ew_title_search");
		return id;
	}

	/**
	 * 语音搜索按钮
	 */
	public static int drawable_umeng_xp_ew_voice_search(Context c) {
		// Shares its stem with the id getter umeng_xp_ew_voice_search further down, but this one
		// adds hl and goes through d instead of b.
		int id = com.umeng.common.ufp.c.a(c).d("umeng_xp_hl_ew_voice_search");
		return id;
	}

	/**
	 * 指示器默认的
	 */
	public static int drawable_umeng_xp_hl_indicator_default(Context c) {
		int id = com.umeng.common.ufp.c.a(c).d("umeng_xp_hl_indicator_default");
		return id;
	}

	/**
	 * 指示器表格的
	 */
	public static int drawable_umeng_xp_hl_indicator_tb(Context c) {
		// The tb suffix matches the title and body tb layouts above, and default matches their
		// default counterparts.
		int id = com.umeng.common.ufp.c.a(c).d("umeng_xp_hl_indicator_tb");
		return id;
	}
	

	// ---------- dimen ----------
	
	/**
	 * 收藏按钮的布局宽度
	 */
	public static int dimen_fav_box_width(Context c) {
		// The four dimen getters go through e, and none of their literals contains fav_box; width
		// and height read bottom bar icon names instead.
		int id = com.umeng.common.ufp.c.a(c).e("munion_bottom_goods_bottom_bar_icon_width");
		return id;
	}

	/**
	 * 收藏按钮的布局高度
	 */
	public static int dimen_fav_box_height(Context c) {
		int id = com.umeng.common.ufp.c.a(c).e("munion_bottom_goods_bottom_bar_icon_height");
		return id;
	}

	public static int dimen_fav_box_margin_right(Context c) {
		// Both margin getters read banner margin names from the goods detail group, right here and
		// bottom in the next getter.
		int id = com.umeng.common.ufp.c.a(c).e("munion_bottom_goods_detail_banner_right_margin");
		return id;
	}

	public static int dimen_fav_box_margin_bottom(Context c) {
		int id = com.umeng.common.ufp.c.a(c).e("munion_bottom_goods_detail_banner_bottom_margin");
		return id;
	}

	

	/**
	 * umeng_xp_header_frame
	 */
	public static int umeng_xp_header_frame(Context c) {
		// The remaining getters return to b, and again each literal equals its method name, so
		// adding one means copying this pattern with a new name.
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_header_frame");
		return id;
	}
	/**
	 * umeng_xp_content
	 */
	public static int umeng_xp_content(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_content");
		return id;
	}
	/**
	 * umeng_xp_preloading
	 */
	public static int umeng_xp_preloading(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_preloading");
		return id;
	}
	/**
	 * list
	 */
	public static int umeng_xp_ew_pager(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_pager");
		return id;
	}
	/**
	 * Same stem as drawable_umeng_xp_ew_voice_search, but this is the b call on the name without
	 * hl.
	 */
	public static int umeng_xp_ew_voice_search(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_voice_search");
		return id;
	}

	/**
	 * 只有销量模板
	 */
	public static int umeng_xp_ew_item_sells(Context c) {
		// The four item getters below share the umeng_xp_ew_item prefix and differ only in their
		// last segment.
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_item_sells");
		return id;
	}
	/**
	 * 加载后的提示信息
	 */
	public static int umeng_xp_ew_item_describle(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_item_describle");
		return id;
	}
	/**
	 * 图标位置的图片
	 */
	public static int umeng_xp_ew_item_imv(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_item_imv");
		return id;
	}
	/**
	 * 价格模板
	 */
	public static int umeng_xp_ew_item_price(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_item_price");
		return id;
	}
	/**
	 * 加载刷新提示
	 */
	public static int umeng_xp_ew_footview(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_footview");
		return id;
	}
	/**
	 * 城市指示器
	 */
	public static int umeng_xp_ew_pageIndicator(Context c) {
		int id = com.umeng.common.ufp.c.a(c).b("umeng_xp_ew_pageIndicator");
		return id;
	}

}
