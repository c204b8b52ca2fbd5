/*
 * Cancel button handler. Empties the search input through clearInput, which also reopens the soft
 * keyboard.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class CancelSearchClickListener implements View.OnClickListener {
    final SearchUserFragment fragment;

    CancelSearchClickListener(final SearchUserFragment searchUserFragment) {
        super();
        this.fragment = searchUserFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.clearInput();
    }
}
