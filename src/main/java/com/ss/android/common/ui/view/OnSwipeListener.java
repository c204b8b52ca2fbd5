package com.ss.android.common.ui.view;

/**
 * Told by a {@link SwipeOverlayFrameLayout} of a horizontal swipe; returns true when it acted on it.
 */
public interface OnSwipeListener {
    boolean onSwipeLeft();

    boolean onSwipeRight();
}
