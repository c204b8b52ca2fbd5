package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Frame laid over a screen that watches the touches going to its children and reports a clear
 * horizontal fling to its {@link OnSwipeListener} (used as "swipe to go back").
 */
public class SwipeOverlayFrameLayout extends FrameLayout {
    private GestureDetector detector;
    private OnSwipeListener listener;
    private boolean swipeEnabled = true;
    private boolean disallowInterceptEnabled;
    private boolean swipeBlocked;
    private int minDistance;
    private int minVelocity;

    public SwipeOverlayFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.detector = new GestureDetector(context, new SwipeGestureListener(this));
        ViewConfiguration config = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.minDistance = (int) (60 * density);
        this.minVelocity = Math.max(config.getScaledMinimumFlingVelocity() * 4, (int) (400 * density));
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    /**
     * When enabled, a child that asks its parents not to intercept the touch (a drag inside it)
     * also keeps that gesture from counting as a swipe.
     */
    public void setDisllowInterceptEnabled(boolean enabled) {
        this.disallowInterceptEnabled = enabled;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        if (disallow && this.disallowInterceptEnabled) {
            this.swipeBlocked = true;
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.swipeBlocked = false;
        }
        if (this.swipeEnabled && this.listener != null && !this.swipeBlocked) {
            this.detector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A fling counts as a swipe when it is mostly horizontal, long enough and fast enough. */
    boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        if (!this.swipeEnabled || this.swipeBlocked || this.listener == null || down == null || up == null) {
            return false;
        }
        float dx = up.getX() - down.getX();
        float dy = up.getY() - down.getY();
        if (Math.abs(dx) < this.minDistance || Math.abs(dx) < 2 * Math.abs(dy)
                || Math.abs(velocityX) < this.minVelocity) {
            return false;
        }
        return dx > 0 ? this.listener.onSwipeRight() : this.listener.onSwipeLeft();
    }
}
