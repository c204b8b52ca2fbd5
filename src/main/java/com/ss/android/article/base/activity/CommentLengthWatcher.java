package com.ss.android.article.base.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows how many characters are left in the detail page's report input, which takes at most 140.
 */
class CommentLengthWatcher implements TextWatcher {
    static final int MAX_LENGTH = 140;
    final DetailActivity activity;
    final TextView leftCountView;

    CommentLengthWatcher(DetailActivity activity, TextView leftCountView) {
        this.activity = activity;
        this.leftCountView = leftCountView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int left = MAX_LENGTH - (s != null ? s.length() : 0);
        this.leftCountView.setText(String.valueOf(left < 0 ? 0 : left));
    }
}
