package com.ss.android.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Keeps a dialog's confirm button enabled only while the watched input holds non-blank text.
 */
public class ButtonEnableWatcher implements TextWatcher {
    private final Button button;

    public ButtonEnableWatcher(Button button) {
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        button.setEnabled(s != null && s.toString().trim().length() > 0);
    }
}
