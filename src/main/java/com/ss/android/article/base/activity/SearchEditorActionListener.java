/*
 * Keyboard action listener for the search box. The IME search action, or IME_NULL as sent for the
 * Enter key, runs a search on the box's current text and reports the event as handled.
 */
package com.ss.android.article.base.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    
    final SearchFragment searchFragment;
    
    SearchEditorActionListener(SearchFragment searchfragment) {
        super();
        this.searchFragment = searchfragment;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        boolean flag = false;
        if(i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_NULL) {
            
            flag = true;
            // Passing null makes doSearch read and trim the text from the input itself.
            searchFragment.doSearch(null);
            
        }
        // Returning false for any other action lets the text view apply its default handling.
        return flag;
    }
}
