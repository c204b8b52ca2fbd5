package com.ss.android.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds styled text piece by piece: applySpan opens a span at the current end, endSpan closes the
 * last open one over the text appended since.
 */
public class SpannableBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private final List<Object> openSpans = new ArrayList<Object>();
    private final List<Integer> openStarts = new ArrayList<Integer>();

    /**
     * Null appends nothing.
     */
    public SpannableBuilder append(CharSequence s) {
        if (s != null) {
            text.append(s);
        }
        return this;
    }

    public SpannableBuilder applySpan(Object span) {
        openSpans.add(span);
        openStarts.add(text.length());
        return this;
    }

    public SpannableBuilder setSpan(Object span) {
        return applySpan(span);
    }

    public SpannableBuilder endSpan() {
        int last = openSpans.size() - 1;
        if (last >= 0) {
            Object span = openSpans.remove(last);
            int start = openStarts.remove(last);
            if (span != null && text.length() > start) {
                text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    /**
     * The text so far; spans still open are closed at its end.
     */
    public CharSequence build() {
        while (!openSpans.isEmpty()) {
            endSpan();
        }
        return text;
    }
}
