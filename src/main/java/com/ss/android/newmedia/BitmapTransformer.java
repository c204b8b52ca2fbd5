/*
 * Turns one bitmap into another; AvatarLoader applies it after decoding.
 */
package com.ss.android.newmedia;

import android.graphics.Bitmap;

public interface BitmapTransformer {

    Bitmap transform(Bitmap bitmap);

}
