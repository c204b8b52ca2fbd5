/*
 * Drives two look-ahead checks on the recent-articles list. While scrolling, once the visible
 * window reaches within five rows of the end, it calls checkAutoRefresh. When scrolling stops, it
 * asks the adapter to prefetch past the last visible item, and logs an action and an event when
 * the adapter reports it did.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

class PreLoadScrollListener implements AbsListView.OnScrollListener {

    final ArticleRecentFragment fragment;

    PreLoadScrollListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Example: with 30 rows, first visible 20 and 6 visible, 30 <= 20 + 6 + 5 = 31, so the
        // check runs.
        if (totalItemCount > 1 && totalItemCount <= firstVisibleItem + visibleItemCount + 5) {
            this.fragment.checkAutoRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The preload check runs only once scrolling has stopped.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && this.fragment.listView != null && this.fragment.adapter != null
                && this.fragment.isAlive()) {
            // Exceptions from the prefetch check are dropped here, so they do not escape the
            // scroll callback.
            try {
                if (this.fragment.networkMonitor.isConnected()) {
                    // Header rows are subtracted so the adapter receives an item index rather than
                    // a list row.
                    boolean shouldPreload = this.fragment.adapter
                            .prefetchArticles(this.fragment.listView.getLastVisiblePosition()
                                    - this.fragment.listView.getHeaderViewsCount());
                    if (shouldPreload) {
                        this.fragment.trackAction("pre_load_more");

                        com.ss.android.common.event.EventLogger.logEvent(this.fragment.getActivity(),
                                "category", "pre_load_more_all");
                    }
                }
            } catch (Exception ex) {
                // ignored
            }
        }
    }
}
