/*
 * Input filter that returns its source unchanged; ProfileEditor places it after its 100-character
 * length filter, so it leaves text as typed.
 */
package com.ss.android.sdk.app;

import android.text.InputFilter;
import android.text.Spanned;

class PassThroughFilter implements InputFilter {
    final ProfileEditor editor;

    PassThroughFilter(ProfileEditor editor) {
        this.editor = editor;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        return source;
    }
}
