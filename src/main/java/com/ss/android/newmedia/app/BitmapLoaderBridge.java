/*
 * Adapts the untyped loader callback to GroupImageLoader: the key is the URL, param the AdImage
 * and extra a Boolean useZip, matching what displayImage passes to fetcher.load. load runs the
 * loader's fetch-and-decode step, and onLoaded hands the result and the requesting views to
 * deliverBitmap.
 */
package com.ss.android.newmedia.app;

import java.util.Set;

class BitmapLoaderBridge implements com.ss.android.common.loader.LoaderCallback {
	final GroupImageLoader loader;
	BitmapLoaderBridge(com.ss.android.newmedia.app.GroupImageLoader loader) {
		this.loader = loader;
	}
	public ImageResult loadImage(String url, com.ss.android.newmedia.data.AdImage adImage, Boolean useZip) {
		// A null extra would fail on unboxing here.
		return loader.loadImage(url, adImage, useZip.booleanValue());
	}
	public void deliverBitmap(String url, com.ss.android.newmedia.data.AdImage adImage, Boolean useZip, Set imageViews, ImageResult bitmap) {
		loader.deliverBitmap(url, adImage, imageViews, bitmap);
	}
	@Override
	public Object load(Object key, Object param, Object extra) {
		return loadImage((String) key, (com.ss.android.newmedia.data.AdImage) param, (Boolean) extra);
	}
	@Override
	public void onLoaded(Object key, Object param, Object extra,
			Set views, Object result) {
		deliverBitmap((String) key, (com.ss.android.newmedia.data.AdImage) param, (Boolean) extra, views, (ImageResult) result);
	}
}
