/*
 * A ListView that records the vertical delta and the scroll range of each over-scroll request. It
 * hands them, with the resulting position and clamp flag, to one optional listener. It also keeps
 * the list from over-scrolling further past the top once it already sits above it.
 */
package com.ss.android.article.base.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

@TargetApi(9)
public class MyListViewV9 extends ListView {

    int overScrollDeltaY;
    int lastScrollY;
    ViewActionListener overScrolledListener;

    public MyListViewV9(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListViewV9(Context context) {
        super(context);
    }

    public void enableOverScroll() {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Reports the values stored by the most recent overScrollBy call.
        if (null != overScrolledListener) {
            overScrolledListener.onViewAction(this, scrollY, clampedY, overScrollDeltaY, lastScrollY);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX,
                                   int deltaY,
                                   int scrollX,
                                   int scrollY,
                                   int scrollRangeX,
                                   int scrollRangeY,
                                   int maxOverScrollX,
                                   int maxOverScrollY,
                                   boolean isTouchEvent) {
        this.overScrollDeltaY = deltaY;
        // lastScrollY holds the vertical scroll range, not a position.
        this.lastScrollY = scrollRangeY;
        // When the list already sits above its top and the delta pulls further up, the limit
        // becomes 0, so the base method clamps the position to 0. For example, scrollY -30 and
        // deltaY -10 yields 0 instead of -40.
        if (deltaY < 0 && scrollY < 0) {
            maxOverScrollY = 0;
        }
        final boolean overScrolled =
            super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        return overScrolled;
    }

    public void setOnOverScrolledListener(ViewActionListener listener) {
        this.overScrolledListener = listener;
    }

}
