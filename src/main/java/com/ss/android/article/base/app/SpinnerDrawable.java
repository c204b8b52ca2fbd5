/*
 * Wraps another drawable and turns it by a fixed angle step on each frame, driving frames through
 * scheduleSelf. The wrapped drawable and the tuning values live in a WrappedDrawableState, which
 * also serves as the constant state; the second constructor rebuilds from such a state. start and
 * setVisible queue a frame, run advances the angle and queues the next, and stop or hiding removes
 * the pending one. Size, opacity, padding, alpha, color filter and bounds all pass through to the
 * wrapped drawable.
 */
package com.ss.android.article.base.app;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A drawable that rotates its wrapped drawable step by step.
 */
public class SpinnerDrawable extends Drawable implements Animatable, Drawable.Callback, Runnable {
    /**
     * revolution angle, in degree
     */
    private float angle;

    /**
     * angle difference between 2 frames, in degree
     */
    private float angleStep;

    private boolean mutated;

    /**
     * state holding the drawable that is rotated
     */
    private WrappedDrawableState state;

    private boolean running;

    /**
     * With the defaults set here the pivot is the center of the wrapped bounds, and one turn takes
     * 12 frames 100 ms apart, 1.2 s in all.
     */
    public SpinnerDrawable(Drawable drawable) {
        state = new WrappedDrawableState(null, this, null);
        state.drawable = drawable;
        state.scale = 0.5f;
        state.mirrored = true;
        state.alpha = 0.5f;
        state.filtered = true;
        setSegmentCount(12);
        setDuration(100);
        applyDrawableSettings();
    }

    /**
     * angleStep is not part of the state, so applyDrawableSettings recomputes it from the copied
     * frame count.
     */
    SpinnerDrawable(WrappedDrawableState state, Resources res) {
        this.state = new WrappedDrawableState(state, this, res);
        applyDrawableSettings();
    }

    /**
     * Called by both constructors; enables bitmap filtering on the wrapped drawable, which is
     * drawn rotated, and anti-aliasing when it is a BitmapDrawable.
     */
    private void applyDrawableSettings() {
        final WrappedDrawableState s = this.state;
        // A count of 0 gives an infinite step rather than an exception, since this is float
        // division.
        angleStep = 360.0f / s.density;
        final Drawable drawable = s.drawable;
        if (drawable != null) {
            drawable.setFilterBitmap(true);
            if (drawable instanceof BitmapDrawable) {
                ((BitmapDrawable) drawable).setAntiAlias(true);
            }
        }
    }

    private void scheduleNextFrame() {
        unscheduleSelf(this);
        // Removing any queued frame first keeps at most one pending run; state.gravity is used as
        // the delay in ms.
        scheduleSelf(this, SystemClock.uptimeMillis() + state.gravity);
    }

    /**
     * Number of frames in one full rotation.
     * 
     * @param count frames in a round
     * @see #run()
     */
    public void setSegmentCount(int count) {
        state.density = count;
        // Example: 12 frames give a 30 degree step, 8 give 45.
        angleStep = 360.0f / state.density;
    }

    /**
     * delay between two frames, in ms
     */
    public void setDuration(int duration) {
        state.gravity = duration;
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring keeps the rotation from affecting later drawing on the same canvas.
        final int saveCount = canvas.save();
        final WrappedDrawableState s = this.state;
        final Drawable drawable = s.drawable;

        // The wrapped drawable's bounds, kept equal to this drawable's by onBoundsChange.
        final Rect bounds = drawable.getBounds();
        final int w = bounds.right - bounds.left;
        final int h = bounds.bottom - bounds.top;
        // When mirrored, scale is a fraction of the width, otherwise an absolute offset; filtered
        // and alpha work the same way for height. Example: 40 by 20 bounds with the defaults pivot
        // at (20, 10) from the top-left.
        final float px = s.mirrored ? w * s.scale : s.scale;
        final float py = s.filtered ? h * s.alpha : s.alpha;
        canvas.rotate(angle, px + bounds.left, py + bounds.top);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getChangingConfigurations() {
        // Combines the changing configurations of this drawable, its state and the wrapped
        // drawable.
        return super.getChangingConfigurations() | state.changingConfigurations
                | state.drawable.getChangingConfigurations();
    }

    @Override
    public ConstantState getConstantState() {
        // The state is returned only when isDrawableCached reports true, after its changing
        // configurations are refreshed; otherwise there is no constant state.
        if (state.isDrawableCached()) {
            state.changingConfigurations = getChangingConfigurations();
            return state;
        }
        return null;
    }

    @Override
    public int getIntrinsicHeight() {
        return state.drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return state.drawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return state.drawable.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return state.drawable.getPadding(padding);
    }

    @SuppressLint("NewApi")
    @Override
    public void invalidateDrawable(Drawable who) {
        // Forwards to the host callback with this spinner as the drawable, so the host redraws the
        // spinner.
        final Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isStateful() {
        return state.drawable.isStateful();
    }

    @Override
    public Drawable mutate() {
        // The mutated flag ensures the wrapped drawable is mutated only once.
        if (!mutated && super.mutate() == this) {
            state.drawable.mutate();
            mutated = true;
        }
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        state.drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void run() {
        // Example with a 30 degree step: angles go 30, 60 and on to 330; the next step gives 360,
        // above 330, so it wraps to 0, giving 12 positions per turn.
        angle += angleStep;
        if (angle > 360 - angleStep) {
            angle = 0.0f;
        }
        // run keeps queuing itself until stop or hiding unschedules it; it does not consult
        // running.
        invalidateSelf();
        scheduleNextFrame();
    }

    @SuppressLint("NewApi")
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        final Callback callback = getCallback();
        if (callback != null) {
            // Forwards scheduling to the host callback, naming this spinner as the drawable.
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        state.drawable.setColorFilter(cf);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The wrapped drawable's visibility is updated first; only this drawable's own change
        // result is returned.
        state.drawable.setVisible(visible, restart);
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            // Becoming visible, or an explicit restart, resets the angle to 0 and queues a frame;
            // running is not consulted here.
            if (changed || restart) {
                angle = 0.0f;
                scheduleNextFrame();
            }
        } else {
            unscheduleSelf(this);
        }
        return changed;
    }

    @Override
    public void start() {
        // Repeated calls are ignored while running, so no second frame chain starts.
        if (!running) {
            running = true;
            scheduleNextFrame();
        }
    }

    @Override
    public void stop() {
        running = false;
        // Clears the flag and removes the pending frame, which ends the run loop.
        unscheduleSelf(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        final Callback callback = getCallback();
        if (callback != null) {
            // Forwards unscheduling to the host callback, naming this spinner as the drawable.
            callback.unscheduleDrawable(this, what);
        }
    }
}
