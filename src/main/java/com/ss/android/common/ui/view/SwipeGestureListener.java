/*
 * Forwards each fling seen by a GestureDetector to the owning swipe overlay layout and returns its
 * answer as whether the event was consumed.
 */
package com.ss.android.common.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
   final SwipeOverlayFrameLayout overlay;

   SwipeGestureListener(SwipeOverlayFrameLayout overlay) {
      this.overlay = overlay;
   }

   @Override
   public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
      return this.overlay.onFling(down, up, velocityX, velocityY);
   }
}
