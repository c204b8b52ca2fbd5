/*
 * Tap handler for the search field. It rewrites the current text and puts the cursor back where it
 * was.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class SearchTextClickListener implements View.OnClickListener {
    final SearchUserFragment fragment;

    SearchTextClickListener(final SearchUserFragment searchUserFragment) {
        super();
        this.fragment = searchUserFragment;
    }

    @Override
    public void onClick(View v) {
        final String text = this.fragment.searchInput.getText().toString();
        final int selectionStart = this.fragment.searchInput.getSelectionStart();
        // Setting the same text again fires the text-change callbacks once more. setText also
        // resets the selection, so the saved start is restored next.
        this.fragment.searchInput.setText((CharSequence)text);
        this.fragment.searchInput.setSelection(selectionStart);
    }
}
