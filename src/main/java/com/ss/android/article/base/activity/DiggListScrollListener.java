/*
 * Scroll listener that asks the fragment for the next page once the last row, which includes the
 * footer, comes into view.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

class DiggListScrollListener implements AbsListView.OnScrollListener {
    
    final DiggListFragment fragment;

    DiggListScrollListener(DiggListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // A total of 1 or less means the list holds only the footer or nothing, so there is
        // nothing to page from.
        if (totalItemCount <= 1) {
            return;
        }
        // 若最后一条已显示，则认为滑到底部，尝试加载更多
        int lastVisible = firstVisibleItem + visibleItemCount; 
        // Example: first 5 and 6 visible give 11, so with 11 rows in total it calls
        // loadMoreIfNeeded.
        if (totalItemCount == lastVisible) {
            fragment.loadMoreIfNeeded();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }

}
