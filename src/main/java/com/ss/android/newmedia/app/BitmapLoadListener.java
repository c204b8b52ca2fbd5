/*
 * Callback that receives the bitmap decoded for a requested url, or null when loading failed.
 */
package com.ss.android.newmedia.app;

import android.graphics.Bitmap;

public interface BitmapLoadListener {

    void onBitmapLoaded(String url, Bitmap bitmap);
}
