/*
 * Runs the search when the keyboard's action key is pressed in the search field.
 */
package com.ss.android.article.base.activity.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchUserFragment fragment;

    SearchEditorActionListener(final SearchUserFragment searchUserFragment) {
        super();
        this.fragment = searchUserFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts both the search action and IME_NULL, the id sent for a plain Enter key.
        // Returning true consumes the event; any other action falls through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            this.fragment.doSearch(null);
            return true;
        }
        return false;
    }
}
