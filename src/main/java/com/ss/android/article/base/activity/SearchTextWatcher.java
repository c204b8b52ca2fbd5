/*
 * Watches the search box and, after every edit, logs the new text when debug logging is on, then
 * has the fragment update its buttons and its hotword and result panels through updateClearButton.
 */
package com.ss.android.article.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ss.android.common.util.Logger;

class SearchTextWatcher implements TextWatcher {
    
    final SearchFragment searchFragment;
    
    SearchTextWatcher(SearchFragment searchfragment) {
        super();
        this.searchFragment = searchfragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The log string is built only when debug logging is on.
        if(Logger.isDebug()) {
            Logger.d("suggestion", (new StringBuilder("afterTextChanged Editable = ")).append(editable != null ? editable.toString() : "null").toString());
        }
        
        // This runs on every change, including setText calls from code, so emptying the box
        // through clearInput also resets the keyword and the results.
        searchFragment.updateClearButton();
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j,
            int k) {
    }
    
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
