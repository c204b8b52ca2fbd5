/*
 * Search button handler. Passes null so that doSearch reads the trimmed text from the input field.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchUserFragment fragment;

    SearchButtonClickListener(final SearchUserFragment searchUserFragment) {
        super();
        this.fragment = searchUserFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.doSearch(null);
    }
}
