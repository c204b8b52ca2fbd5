/* Stand-in for the ad SDK's wall image loader: shows a loading image, then the item image fetched by the SDK's image loader. */
package com.umeng.newxp.view.handler.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Loads wall item images: the loading image (if set) shows first, then the fetched image,
 * decoded with the holder's options.
 */
public class ImageLoader {
    private int loadingImage;

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void loadImage(String url, ImageView view, BitmapFactory.Options options) {
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        }
        com.umeng.common.ufp.net.ImageLoader.load(view, url, options, false, null, false);
    }
}
