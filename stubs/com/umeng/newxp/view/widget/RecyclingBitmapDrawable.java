/* Stand-in for the ad SDK's recycling bitmap drawable: a BitmapDrawable that recycles its bitmap once no view shows it any more. */
package com.umeng.newxp.view.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Counts the views showing it; when the count falls back to 0 after having been shown, the
 * bitmap is recycled.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
    private int displayCount;
    private boolean hasBeenDisplayed;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public synchronized void setIsDisplayed(boolean isDisplayed) {
        if (isDisplayed) {
            displayCount++;
            hasBeenDisplayed = true;
        } else if (displayCount > 0) {
            displayCount--;
        }
        Bitmap bitmap = getBitmap();
        if (displayCount == 0 && hasBeenDisplayed && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
