/*
 * ImageView that keeps RecyclingBitmapDrawable display flags in step with what it shows, and
 * records a single measured width in a static field shared by all instances.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.umeng.newxp.view.widget.RecyclingBitmapDrawable;

public class RecyclingImageView extends ImageView {
    /**
     * Set by the first measure of any instance and never reset by this class, so later views with
     * other widths leave it unchanged.
     */
    public static int measuredWidth=0;
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks LayerDrawable layers recursively, so a bitmap drawable nested at any depth still gets
     * the flag. Other drawable types are ignored.
     */
    private static void applyRecycleFlag(Drawable drawable, boolean recycling) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setIsDisplayed(recycling);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
                applyRecycleFlag(layerDrawable.getDrawable(i), recycling);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the image here marks the drawable that was shown as no longer displayed.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(measuredWidth==0){
            // Takes the size from the incoming spec rather than the measured result, so the value
            // can differ from getMeasuredWidth().
            measuredWidth=MeasureSpec.getSize(widthMeasureSpec);
        }
    }
    @Override
    public void setImageDrawable(Drawable drawable) {
        // The previous drawable is read before replacement. The new one is flagged displayed
        // before the old one is released, so reassigning the same drawable ends with it marked not
        // displayed.
        final Drawable previousDrawable = getDrawable();
        super.setImageDrawable(drawable);
        applyRecycleFlag(drawable, true);
        applyRecycleFlag(previousDrawable, false);
    }
}
