/*
 * Wraps another drawable and draws it at its own intrinsic size, centered inside whatever bounds
 * this wrapper is given, instead of stretched to fill them. The wrapped drawable is drawn only
 * while its level is above zero. Level changes are passed through and trigger a redraw. Alpha and
 * color filter are ignored.
 */
package com.ss.android.newmedia.app;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

class CenteredDrawable extends Drawable {
    
    final Drawable drawable;
    
    public CenteredDrawable(Drawable drawable) {
        super();
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        // At level 0 nothing is drawn, so setting the level back to zero hides the content.
        if (drawable != null && drawable.getLevel() > 0) {
            drawable.draw(canvas);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : 0;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable != null ? drawable.getIntrinsicWidth() : 0;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) {
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            int width = bounds.width();
            int height = bounds.height();
            // Zero or negative sizes leave the wrapped bounds unchanged. Example: bounds
            // 0,0,100,60 with a 40x20 drawable give left 30 and top 20, so it fills 30,20 to
            // 70,40.
            if (width > 0 && height > 0 && drawableWidth > 0 && drawableHeight > 0) {
                // keep the wrapped drawable at its intrinsic size, centered in the bounds
                int l = (width - drawableWidth) / 2 + bounds.left;
                int t = (height - drawableHeight) / 2 + bounds.top;
                drawable.setBounds(l, t, l + drawableWidth, t + drawableHeight);
            }
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true reports that the level change affects what is drawn.
        if (drawable == null) {
            return false;
        } else {
            drawable.setLevel(level);
            invalidateSelf();
            return true;
        }
    }
}
