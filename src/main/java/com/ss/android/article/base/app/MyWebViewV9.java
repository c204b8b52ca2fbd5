package com.ss.android.article.base.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Web view that reports over-scrolls together with the last requested delta and the scroll range
 * (the web counterpart of MyListViewV9).
 */
@TargetApi(9)
public class MyWebViewV9 extends ScrollWebView {

    int overScrollDeltaY;
    int lastScrollRangeY;
    ViewActionListener<MyWebViewV9> overScrolledListener;

    public MyWebViewV9(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyWebViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebViewV9(Context context) {
        super(context);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrolledListener != null) {
            overScrolledListener.onViewAction(this, scrollY, clampedY, overScrollDeltaY, lastScrollRangeY);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Kept for onOverScrolled, which receives neither value.
        this.overScrollDeltaY = deltaY;
        this.lastScrollRangeY = scrollRangeY;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setOnOverScrolledListener(ViewActionListener<MyWebViewV9> listener) {
        this.overScrolledListener = listener;
    }
}
