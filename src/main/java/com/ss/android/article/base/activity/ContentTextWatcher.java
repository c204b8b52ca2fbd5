package com.ss.android.article.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the update comment dialog's characters-left hint and publish button in step with its text.
 */
class ContentTextWatcher implements TextWatcher {
    final UpdateCommentDialog dialog;

    ContentTextWatcher(UpdateCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.updateLimitHint();
    }
}
