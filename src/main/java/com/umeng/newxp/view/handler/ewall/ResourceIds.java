/*
 * Resolves this package's resource identifiers by name at run time through ResourceLookup, grouped
 * as view ids, layouts, a theme attribute, drawables, dimensions, colors and a style. Each method
 * calls ResourceLookup.getInstance(context) again and stores nothing. Callers get a resource id,
 * not the resource itself, and must load it through Resources or an inflater.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;

import com.umeng.common.ufp.ResourceLookup;

public class ResourceIds {
	/**
	 * Methods from here up to getTitleTextId return view ids for findViewById, resolved by name
	 * through the id lookup.
	 */
	public static int getFootViewId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_footview");
	}

	public static int getPageLoadingId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_page_loading");
	}

	public static int getRootId(Context context) {
		return ResourceLookup.getInstance(context).id("umeng_xp_ew_root");
	}

	public static int getErrorId(Context context) {
		return ResourceLookup.getInstance(context).id("umeng_xp_ew_error");
	}

	public static int getErrorBtnId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_error_btn");
	}

	public static int getItemImageId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_item_imv");
	}

	public static int getTitleCancelId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_title_cancel");
	}

	public static int getTitleTextId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_title_text");
	}

	/**
	 * Layout ids below are for View.inflate or LayoutInflater, not for findViewById.
	 */
	public static int getMunionFragmentId(Context context) {
		return ResourceLookup.getInstance(context).layout("munion_ew_fragment");
	}

	public static int getHlFragmentId(Context context) {
		return ResourceLookup.getInstance(context).layout(
				"umeng_xp_hl_ew_fragment");
	}

	public static int getMunionWaterfallItemId(Context context) {
		return ResourceLookup.getInstance(context)
				.layout("munion_ew_template_item_waterfall");
	}

	public static int getHlWaterfallItemId(Context context) {
		return ResourceLookup.getInstance(context).layout(
				"umeng_xp_hl_template_item_waterfall");
	}

	/**
	 * Inflated by PromoterItemView.createView for each promotion row.
	 */
	public static int getHlBannerAppItemId(Context context) {
		return ResourceLookup.getInstance(context).layout(
				"umeng_xp_hl_template_item_banner_app");
	}

	/**
	 * Returns an attribute id, not a style id, so it fits where a defStyle attribute is expected.
	 */
	public static int getTabIndicatorStyleId(Context context) {
		return ResourceLookup.getInstance(context).attr(
				"vpiTabPageIndicatorStyle");
	}

	/**
	 * Drawable ids. Load them with Resources.getDrawable or set them as image resources.
	 */
	public static int getHlVoiceSearchId(Context context) {
		return ResourceLookup.getInstance(context).drawable(
				"umeng_xp_hl_ew_voice_search");
	}

	public static int getHlTitleDeleteId(Context context) {
		return ResourceLookup.getInstance(context).drawable(
				"umeng_xp_hl_ew_title_delete");
	}

	public static int getGoodsDetailFavSelectorId(Context context) {
		return ResourceLookup.getInstance(context).drawable(
				"munion_goods_detail_fav_box_button_selector");
	}

	/**
	 * Returns a dimen resource id. Convert it to pixels with Resources.getDimensionPixelSize
	 * before using it as a margin or size.
	 */
	public static int getBannerRightMarginId(Context context) {
		return ResourceLookup.getInstance(context).dimen(
				"munion_bottom_goods_detail_banner_right_margin");
	}

	public static int getBannerBottomMarginId(Context context) {
		return ResourceLookup.getInstance(context).dimen(
				"munion_bottom_goods_detail_banner_bottom_margin");
	}

	public static int getBottomBarIconHeightId(Context context) {
		return ResourceLookup.getInstance(context).dimen(
				"munion_bottom_goods_bottom_bar_icon_height");
	}

	public static int getBottomBarIconWidthId(Context context) {
		return ResourceLookup.getInstance(context).dimen(
				"munion_bottom_goods_bottom_bar_icon_width");
	}

	/**
	 * Returns a color resource id, not an ARGB value. Pass it through Resources.getColor before
	 * painting.
	 */
	public static int getIndicatorTextColorId(Context context) {
		return ResourceLookup.getInstance(context).color(
				"munion_indicator_text_color");
	}

	public static int getIndicatorTextColorSelectedId(Context context) {
		return ResourceLookup.getInstance(context).color(
				"munion_indicator_text_color_selected");
	}

	/**
	 * Style resource id, usable as a theme or style argument.
	 */
	public static int getStyledIndicatorsId(Context context) {
		return ResourceLookup.getInstance(context).style(
				"StyledIndicators");
	}

	/**
	 * Layout ids for the main screens, grids and lists. ViewFactory inflates the grid and list
	 * layouts shown further down.
	 */
	public static int getHlMainId(Context context) {
		return ResourceLookup.getInstance(context).layout("umeng_xp_hl_ew_main");
	}

	public static int getMunionMainId(Context context) {
		return ResourceLookup.getInstance(context).layout("munion_ew_main");
	}

	public static int getMunionGridId(Context context) {
		return ResourceLookup.getInstance(context).layout(
				"munion_ew_template_grid");
	}

    public static int getGaigaiItemId(Context context) {
        return ResourceLookup.getInstance(context).layout("munion_ew_template_item_gaigai");
    }

	public static int getMunionListId(Context context) {
		return ResourceLookup.getInstance(context).layout(
				"munion_ew_template_list");
	}

	/**
	 * ViewFactory inflates this layout for the WATERFALL style.
	 */
	public static int getHlGridId(Context context) {
		return ResourceLookup.getInstance(context).layout(
				"umeng_xp_hl_template_grid");
	}

	public static int getGestureViewPagerId(Context context) {
		return ResourceLookup.getInstance(context).layout(
				"munion_gestured_viewpager");
	}

	/**
	 * ViewFactory inflates this layout for every style other than WATERFALL.
	 */
	public static int getHlListId(Context context) {
		return ResourceLookup.getInstance(context).layout(
				"umeng_xp_hl_template_list");
	}

	/**
	 * Remaining methods return view ids for views inside the inflated layouts, such as the logo,
	 * search, curtain, pager and item fields.
	 */
	public static int getLayoutLogoId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_layout_logo");
	}

	public static int getLayoutSearchId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_layout_search");
	}

	/**
	 * The view with this id is the one a CurtainView would sit behind if the layout uses that
	 * class.
	 */
	public static int getCurtainId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_curtain");
	}

	public static int getSearchResultContentId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_search_result_content");
	}

	public static int getSearchResultLayoutId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_search_result_layout");
	}

	public static int getSearchTextId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_search_text");
	}

	/**
	 * The lookup uses the name string exactly as written here, so a layout must declare that same
	 * id.
	 */
	public static int getItemDescribeId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_item_describle");
	}

	public static int getSearchDeleteId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_search_delete");
	}

	public static int getVoiceSearchId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_voice_search");
	}

	public static int getTitleSearchId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_title_search");
	}

	public static int getSearchEditId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_search_edit");
	}

	public static int getTitleBackId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_title_back");
	}

	public static int getPagerId(Context context) {
		return ResourceLookup.getInstance(context).id("umeng_xp_ew_pager");
	}

	public static int getLayoutContentId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_layout_content");
	}

	public static int getItemSellsId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_item_sells");
	}

	public static int getContentFrameId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_content_frame");
	}

	public static int getItemPriceId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_item_price");
	}

	public static int getPageIndicatorId(Context context) {
		return ResourceLookup.getInstance(context).id(
				"umeng_xp_ew_pageIndicator");
	}

}
