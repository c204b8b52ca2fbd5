/*
 * Chooses the container layout and the row handler class for a ViewStyle.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.view.View;

import com.umeng.newxp.ItemViewConfig;
import com.umeng.newxp.ViewStyle;
import com.umeng.newxp.view.handler.ItemViewHandler;

public final class ViewFactory {

	/**
	 * WATERFALL inflates the grid layout. GRID, LIST, IMGLIST and any other value inflate the list
	 * layout. Inflating with a null parent means the root's layout params are not applied.
	 */
	public static View createView(Context context, ViewStyle style) {
		View mView = null;
		switch (style) {
		case WATERFALL:
			mView = View.inflate(context, ResourceIds.getHlGridId(context),
					null);
			break;
		case GRID:
		case LIST:
		case IMGLIST:
		default:
			mView = View.inflate(context, ResourceIds.getHlListId(context),
					null);
			break;
		}
		return mView;

	}

	/**
	 * Every style yields PromoterItemView, whatever the config.
	 */
	public static Class getViewClass(ViewStyle style, ItemViewConfig config) {

		Class<? extends ItemViewHandler> mClass = null;
		switch (style) {
		default:
			mClass = PromoterItemView.class;
			break;
		}

		return mClass;
	}

}
