/*
 * Search button listener that runs doSearch with null, so the query comes from the trimmed box
 * text, and empty text does nothing.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SearchSubmitClickListener implements android.view.View.OnClickListener {
    
    final SearchFragment searchFragment;
    
    SearchSubmitClickListener(SearchFragment searchfragment) {
        super();
        this.searchFragment = searchfragment;
    }

    @Override
    public void onClick(View view) {
        searchFragment.doSearch(null);
    }
}
