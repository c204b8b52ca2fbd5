/*
 * Declares what a list adapter supplies to a pinned-header list: the header count, the header
 * views, per-scroll configuration and a section lookup.
 */
package com.ss.android.common.ui.view;

import android.view.View;
import android.view.ViewGroup;

public interface PinnedHeaderAdapter {
   void configurePinnedHeader(PinnedHeaderListView listView);

   int getPinnedHeaderCount();

   View getPinnedHeaderView(int viewIndex, View convertView, ViewGroup parent);

   int getSectionIndexForPosition(int position);
}
