package com.ss.android.sdk.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows, with the given format, how many of the 100 characters allowed in the profile
 * description are left.
 */
class LeftNumberWatcher implements TextWatcher {
    final ProfileEditor editor;
    final TextView leftNumberView;
    final String format;

    LeftNumberWatcher(ProfileEditor editor, TextView leftNumberView, String format) {
        this.editor = editor;
        this.leftNumberView = leftNumberView;
        this.format = format;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s == null ? 0 : s.toString().length();
        leftNumberView.setText(String.format(format, 100 - length));
    }
}
