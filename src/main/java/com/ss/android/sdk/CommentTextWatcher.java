package com.ss.android.sdk;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the comment dialog's remaining-characters counter and submit button as the user types.
 */
class CommentTextWatcher implements TextWatcher {
    final CommentDialog dialog;

    CommentTextWatcher(CommentDialog dialog) {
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
        dialog.updateCounter();
    }
}
