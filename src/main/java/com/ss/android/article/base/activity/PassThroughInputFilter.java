/*
 * Input filter that accepts every edit unchanged: returning source keeps the inserted text exactly
 * as typed, with no length or character limits.
 */
package com.ss.android.article.base.activity;

import android.text.InputFilter;
import android.text.Spanned;

class PassThroughInputFilter implements InputFilter {
    final DetailActivity activity;

    PassThroughInputFilter(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return source;
    }
}
