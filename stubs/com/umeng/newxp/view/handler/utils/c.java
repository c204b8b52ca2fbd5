/* Stand-in for the ad SDK's obfuscated wall image loader (com.umeng.newxp.view.handler.utils.c): ImageLoader with a = loadImage, b = setLoadingImage. */
package com.umeng.newxp.view.handler.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * ImageLoader as the obfuscated holders know it.
 */
public class c extends ImageLoader {

    public void a(String url, ImageView view, BitmapFactory.Options options) {
        loadImage(url, view, options);
    }

    public void b(int resId) {
        setLoadingImage(resId);
    }
}
