/*
 * A RelativeLayout that hosts an InListViewPager as its first child and forwards its own touches
 * to it. Each touch is shifted so the gesture reaches the pager as if it began at the container's
 * center. Children are drawn unclipped on a software layer, and the container redraws on each
 * scroll step while a page scroll is under way. When inflation finishes, it registers itself as
 * the pager's default and page-change listener.
 */
package com.ss.android.article.base.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InListViewPagerContainer extends RelativeLayout implements OnPageChangeListener {

    private InListViewPager viewPager;
    boolean isScrolling = false;
    private Point center = new Point();
    private Point touchDownPoint = new Point();

    public InListViewPagerContainer(Context context) {
        super(context);
        initView();
    }

    public InListViewPagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public InListViewPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Lets children draw beyond their own bounds within this container.
        setClipChildren(false);
        enableSoftwareLayer();
    }

    @TargetApi(11)
    private void enableSoftwareLayer() {
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onFinishInflate() {
        // The first child must be an InListViewPager; a missing child or a different type ends in
        // IllegalStateException. The default listener is set first, so the following call wraps
        // this container.
        try {
            viewPager = (InListViewPager) getChildAt(0);
            viewPager.setDefaultChangeListener(this);
            viewPager.setOnPageChangeListener(this);
        } catch (final Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // State 0 is ViewPager's idle state, so dragging or settling both count as scrolling.
        isScrolling = (state != 0);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        if (isScrolling) {
            // Redraws the container only while a scroll is under way.
            invalidate();
        }
    }

    @Override
    public void onPageSelected(final int position) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The center is kept in the container's own coordinates and is updated on every resize.
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.x = (int) ev.getX();
                touchDownPoint.y = (int) ev.getY();
                break;
        }
        // The offset moves the touch-down point onto the center, and later events of the same
        // gesture get the same shift. For example, in a 400x200 container a down at (50, 80) gives
        // an offset of (150, 20), so a move to (60, 80) reaches the pager at (210, 100).
        int offsetX = center.x - touchDownPoint.x;
        int offsetY = center.y - touchDownPoint.y;
        ev.offsetLocation(offsetX, offsetY);
        return viewPager.dispatchTouchEvent(ev);
    }
}
