/*
 * Rounds a bitmap by radius: blur true gives PathResolver.toCircle, false gives toRoundedCorners,
 * and a radius of 0 or less returns the bitmap unchanged.
 */
package com.ss.android.newmedia;

import android.graphics.Bitmap;

public class BlurTransformer implements BitmapTransformer {

    private final int radius;
    private final boolean blur;

    public BlurTransformer(int radius, boolean blur) {
        this.radius = radius;
        this.blur = blur;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        if (radius > 0) {
            if (blur) {
                bitmap = PathResolver.toCircle(bitmap, radius);
            } else {
                bitmap = PathResolver.toRoundedCorners(bitmap, radius);
            }
        }
        return bitmap;
    }

}
