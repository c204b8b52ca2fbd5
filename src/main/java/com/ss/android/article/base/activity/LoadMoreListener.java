/*
 * Pages the update detail comments. When the last row comes into view, the network is available
 * and the host reports hasMore, it asks the host to load more comments.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.ss.android.common.util.NetworkUtils;

class LoadMoreListener implements AbsListView.OnScrollListener {
    final UpdateDetailFragment host;

    LoadMoreListener(UpdateDetailFragment host) {
        this.host = host;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState){}

    /**
     * Ignores the scroll-state callback and acts only on scroll positions.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10 plus 5 visible is 15, which is less than a total of 20, so the
        // end is not reached and nothing loads.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (view instanceof ListView) {
            ListView listView = (ListView)view;
            int headerViewCount = listView.getHeaderViewsCount();
            int footerViewCount= listView.getFooterViewsCount();
            // A list holding only header and footer rows has no comment rows yet, so no page is
            // requested.
            if (totalItemCount <= headerViewCount + footerViewCount) {
                return;
            }
        }
        if (NetworkUtils.isNetworkAvailable(view.getContext())&&this.host.hasMore) {
            this.host.loadComments(false);
        }
    }
}
