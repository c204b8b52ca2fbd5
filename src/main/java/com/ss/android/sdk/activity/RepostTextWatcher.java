package com.ss.android.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of the 120 allowed characters are left in the repost text.
 */
class RepostTextWatcher implements TextWatcher {
    final RepostActivity activity;

    RepostTextWatcher(RepostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.limitText == null) {
            return;
        }
        int left = 120 - (s == null ? 0 : s.length());
        activity.limitText.setText(String.valueOf(left < 0 ? 0 : left));
    }
}
