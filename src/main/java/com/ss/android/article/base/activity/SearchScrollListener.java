/*
 * Scroll listener that asks the fragment to load the next result page once the list is scrolled
 * close to its end; scroll state changes are ignored.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    
    final SearchFragment searchFragment;
    
    SearchScrollListener(SearchFragment searchfragment) {
        super();
        this.searchFragment = searchfragment;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
    }
    
    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // k is the total row count and i + j is the index just past the last visible row, so this
        // fires once the end is within two rows; e.g. i=15, j=4, k=21 gives 21 <= 21.
        if(k > 1
                && k <= i + j + 2 && !searchFragment.items.isEmpty()) { 
            searchFragment.loadMoreOnScroll();
        }
    }
}
