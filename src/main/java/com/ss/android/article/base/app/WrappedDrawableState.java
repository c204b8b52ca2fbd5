/*
 * Shared constant state for SpinnerDrawable, holding its wrapped drawable and drawing parameters.
 * The copy constructor clones the inner drawable from that drawable's own constant state and
 * copies the parameters. Both newDrawable overloads build a SpinnerDrawable around this state.
 */
package com.ss.android.article.base.app;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class WrappedDrawableState extends Drawable.ConstantState {
    public WrappedDrawableState(WrappedDrawableState orig,
            SpinnerDrawable owner, Resources res) {
        // With no source state, every field keeps its default and drawable stays null.
        if (orig == null) {
            return;
        }
        if (res != null) {
            // The inner drawable is recreated rather than shared, using res when one is given.
            // This requires that orig's drawable has a constant state.
            drawable = orig.drawable.getConstantState().newDrawable(res);
        } else {
            drawable = orig.drawable.getConstantState().newDrawable();
        }
        // Invalidations from the inner drawable go to the new owner.
        drawable.setCallback(owner);
        mirrored = orig.mirrored;
        scale = orig.scale;
        filtered = orig.filtered;
        alpha = orig.alpha;
        density = orig.density;
        gravity = orig.gravity;
        // initialize cached vars
        cachedFlag = true;
        cachedState = true;
    }

    /**
     * Checks once whether the inner drawable has a constant state and caches the answer. Later
     * calls return the cached value.
     */
    public boolean isDrawableCached() {
        if (!cachedFlag) {
            cachedState = (drawable.getConstantState() != null);
            cachedFlag = true;
        }
        return cachedState;
    }

    Drawable drawable;
    float scale;
    int changingConfigurations;
    boolean mirrored;
    boolean filtered;
    float alpha;
    int gravity;
    int density;
    private boolean cachedFlag;
    private boolean cachedState;

    @Override
    public int getChangingConfigurations() {
        return changingConfigurations;
    }

    @Override
    public Drawable newDrawable() {
        return new SpinnerDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new SpinnerDrawable(this, res);
    }
}
