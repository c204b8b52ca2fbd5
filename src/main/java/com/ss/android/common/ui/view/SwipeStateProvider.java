/*
 * Reports whether swiping is allowed right now and whether one is under way.
 */
package com.ss.android.common.ui.view;

public interface SwipeStateProvider {
   boolean canSwipe();

   boolean isSwiping();
}
