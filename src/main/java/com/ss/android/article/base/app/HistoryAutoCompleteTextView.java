/*
 * An AutoCompleteTextView that treats empty text as enough to filter, so suggestions can show
 * before anything is typed, and refuses to filter while setIsLoading(true) is in effect.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class HistoryAutoCompleteTextView extends AutoCompleteTextView {
    private boolean loading = false;

    public HistoryAutoCompleteTextView(Context context) {
        super(context);
    }

    public HistoryAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean enoughToFilter() {
        if (loading)
            return false;
        // Empty or null text passes immediately; non-empty text falls back to the usual threshold
        // check.
        return getText() == null || getText().length() == 0 || super.enoughToFilter();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Resetting empty text on gaining focus causes a text change, which lets the filtering
        // path run for the empty field.
        if (focused && (getText() == null || getText().length() == 0))
            setText("");
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }
}
