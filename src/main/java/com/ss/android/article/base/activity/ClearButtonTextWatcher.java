package com.ss.android.article.base.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Shows a field's clear button while the field is focused and holds text, hides it otherwise.
 */
class ClearButtonTextWatcher implements TextWatcher {
    final View clearButton;
    final EditText editText;

    ClearButtonTextWatcher(View clearButton, EditText editText) {
        this.clearButton = clearButton;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ViewHelper.updateClearVisibility(clearButton, s, editText.hasFocus());
    }
}
