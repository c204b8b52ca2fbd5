/*
 * Forwards edits in the search field to SearchUserFragment.onInputChanged. When debug logging is
 * on, it first logs the new text under the suggestion tag.
 */
package com.ss.android.article.base.activity.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.ss.android.common.util.Logger;

class SearchTextWatcher implements TextWatcher {
    final SearchUserFragment fragment;

    SearchTextWatcher(final SearchUserFragment searchUserFragment) {
        super();
        this.fragment = searchUserFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (Logger.isDebugEnabled()) {
            // A null Editable is logged as the word null instead of failing on toString.
            Logger.debug("suggestion", "afterTextChanged Editable = " + ((s == null) ? "null" : s.toString()));
        }
        this.fragment.onInputChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
