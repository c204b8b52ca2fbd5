/*
 * Holds one fetch result: either a decoded bitmap or, for in-place decoding, a file path;
 * hasBitmap tells which.
 */
package com.ss.android.newmedia.app;

import android.graphics.Bitmap;

class ImageResult {
	public final Bitmap bitmap;
	public final String path;
	public final boolean hasBitmap;
	public ImageResult(Bitmap bitmap) {
		this.hasBitmap = true;
		this.bitmap = bitmap;
		path = null;
	}
	public ImageResult(String path) {
		this.hasBitmap = false;
		this.bitmap = null;
		this.path = path;
	}
}
