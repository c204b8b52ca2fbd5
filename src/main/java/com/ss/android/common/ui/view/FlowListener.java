package com.ss.android.common.ui.view;

/**
 * Told by a {@link FlowScrollView} how it scrolls, and asked to load more when its end comes near.
 */
public interface FlowListener {
    /** Pixels before the end of the content at which {@link #loadMoreIfNeeded()} is called. */
    int getLoadMoreThreshold();

    void loadMoreIfNeeded();

    /** Called when the view scrolled more than its height since the last report. */
    void onFlowScroll(int scrollY, int oldScrollY, int lastReportedScrollY, int height, int scrollRange);
}
