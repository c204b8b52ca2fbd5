/*
 * Smoothly scrolls a list to a position; the requested offset is ignored.
 */
package com.ss.android.common.ui.view;

import android.widget.ListView;

class CompatScroller implements ListScrollStrategy {
   @Override
   public void smoothScrollTo(ListView listView, int position, int offset) {
      listView.smoothScrollToPosition(position);
   }
}
