/*
 * Data behind each waterfall cell: a key, image URLs and sizes, plus a flag BitmapLoader sets when
 * the large image is cached.
 */
package com.ss.android.newmedia.waterfall;

/** 瀑布流由数据驱动，数据需要实现此接口 */
public interface WaterfallItem {
	public String getKey();

	public void setFromCache(boolean fromCache);

	public String getImageUrl();

	public String getImageUrlList();

	public String getLargeImageUrl();

	public int getImageWidth();

	public int getImageHeight();

	public int getLargeImageWidth();

	public int getLargeImageHeight();
}
