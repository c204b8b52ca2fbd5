/*
 * Immutable pairing of an item with the pixel width and height its image is scaled and cropped to.
 */
package com.ss.android.newmedia.waterfall;

public class PictureInfo {
	/** 实现了{@link com.ss.android.newmedia.waterfall.WaterfallItem}的接口*/ 
	public final WaterfallItem item;
	public final int width;
	public final int height;

	public PictureInfo(WaterfallItem item, int width, int height) {
		this.item = item;
		this.width = width;
		this.height = height;
	}

}
