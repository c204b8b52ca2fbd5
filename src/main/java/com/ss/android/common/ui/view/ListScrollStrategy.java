/*
 * Declares a single smooth-scroll operation that takes a list, a target position and an offset.
 */
package com.ss.android.common.ui.view;

import android.widget.ListView;

interface ListScrollStrategy {
   void smoothScrollTo(ListView listView, int position, int offset);
}
