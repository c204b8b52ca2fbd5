/*
 * Click listener shared by every hotword chip; it hands the clicked view to the fragment, which
 * reads the keyword from the view's HotwordTag and searches it.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class HotwordClickListener implements android.view.View.OnClickListener {
    
    final SearchFragment searchFragment;
    
    HotwordClickListener(SearchFragment searchfragment) {
        super();
        this.searchFragment = searchfragment;
    }
    
    @Override
    public void onClick(View view) {
        searchFragment.onHotwordClicked(view);
    }
}
