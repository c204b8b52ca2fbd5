/*
 * Click listener that forwards each click to the search fragment's clearInput, which empties the
 * query box and then shows the soft keyboard again.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ClearInputListener implements android.view.View.OnClickListener {
    final SearchFragment searchFragment;

    ClearInputListener(SearchFragment searchfragment) {
        super();
        this.searchFragment = searchfragment;
    }

    @Override
    public void onClick(View view) {
        searchFragment.clearInput();
    }

}
