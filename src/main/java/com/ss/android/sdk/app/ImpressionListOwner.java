package com.ss.android.sdk.app;

import android.view.View;
import android.widget.ListView;

/**
 * A list whose visible rows an ImpressionTracker walks: it gives the list view and says which rows
 * count.
 */
public interface ImpressionListOwner {
    ListView getListView();

    boolean isImpressionEnabled();

    boolean shouldTrackItem(int position, View view, ImpressionItem item);
}
