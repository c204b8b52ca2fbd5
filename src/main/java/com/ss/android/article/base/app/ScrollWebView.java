/*
 * A WebView that reports its new vertical scroll offset to one optional listener after each scroll
 * change.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView{

    private PositionListener scrollChangeListener;

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollChangeListener != null) {
            // Sends getScrollY() rather than the t argument; the horizontal offset is not
            // reported.
            scrollChangeListener.onPositionChanged(getScrollY());
        }
    }

    /**
     * Replaces any previous listener; passing null stops the reports.
     */
    public void setOnScrollChangeListener(PositionListener l) {
        this.scrollChangeListener = l;
    }
}
