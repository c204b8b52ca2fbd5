/*
 * Watches the comment list inside an article page. On every scroll it finds the article's view
 * holder, updates read tracking and header exposure, and near the end of the list may trigger more
 * loading. Both callbacks ignore a list whose grandparent carries no ArticleViewHolder tag.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ss.android.common.util.NetworkUtils;

class DetailScrollListener implements AbsListView.OnScrollListener {
    final DetailActivity activity;

    DetailScrollListener(DetailActivity activity) {
        this.activity = activity;
    }

    // The holder is stored as the tag of the list's grandparent view
    private ArticleViewHolder findHolder(AbsListView adapterview) {
        ArticleViewHolder holder;
        ArticleViewHolder result = null;
        ViewParent parent = adapterview.getParent();
        if (parent != null) {
            // The lookup goes two levels up: a missing first parent leaves parent null, and a
            // grandparent that is not a View yields no holder.
            parent = parent.getParent();
        }
        View view = parent instanceof View ? (View) parent : null;
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof ArticleViewHolder) {
                holder = (ArticleViewHolder) tag;
            } else {
                holder = null;
            }
            result = holder;
        }
        return result;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ArticleViewHolder holder = findHolder(view);
        if (holder != null) {
            this.activity.updateReadTracking(holder);
            this.activity.trackHeaderExposure(holder);
            // This is true once the last visible row reaches the end, e.g. first 10 plus 5 visible
            // is at least 15 total.
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                if (view instanceof ListView) {
                    ListView listview = (ListView) view;
                    // A list holding only headers and footers, e.g. 1 header and 1 footer with 2
                    // rows in total, has no real rows, so no load is started.
                    if (totalItemCount <= listview.getHeaderViewsCount() + listview.getFooterViewsCount()) {
                        return;
                    }
                }
                if (NetworkUtils.isNetworkAvailable(this.activity.appContext)) {
                    int setting = this.activity.getTransformMode(holder);
                    // Loading starts only when online; a negative transform mode means nothing
                    // should load, and any other value is passed on as the loading progress.
                    if (setting >= 0) {
                        this.activity.setLoadingProgress(setting);
                    }
                }
            }
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        ArticleViewHolder holder = findHolder(view);
        // While the comment list itself is scrolled, rows bound count as shown; the detail page
        // clears the flag again when its outer scroll view moves or jumps to the comments.
        if (holder != null && !holder.adapter.stickyHeaders) {
            holder.adapter.stickyHeaders = true;
        }
    }
}
