/* Stand-in for the ad SDK's recycling image view: an ImageView that can let go of its image when taken off screen. */
package com.umeng.newxp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView of a wall item. With the option enabled it drops its image when detached from the
 * window, so list items scrolled away do not keep their bitmaps.
 */
public class CYCImageView extends ImageView {
    private boolean optionEnabled;

    public CYCImageView(Context context) {
        super(context);
    }

    public CYCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptionEnabled(boolean enabled) {
        optionEnabled = enabled;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (optionEnabled) {
            setImageDrawable(null);
        }
        super.onDetachedFromWindow();
    }
}
