/*
 * Smoothly scrolls a list so the position sits the given offset from the top; the class is marked
 * for API level 11.
 */
package com.ss.android.common.ui.view;

import android.annotation.TargetApi;
import android.widget.ListView;

@TargetApi(11)
class HoneycombScroller implements ListScrollStrategy {
   @Override
   public void smoothScrollTo(ListView listView, int position, int offset) {
      listView.smoothScrollToPositionFromTop(position, offset);
   }
}
