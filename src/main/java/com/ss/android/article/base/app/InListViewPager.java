/*
 * A ViewPager that sits inside a list or another pager and decides, on each touch event, which
 * ancestor may take the gesture. While it is dragging, it stops the nearest ListView ancestor from
 * intercepting. Otherwise it stops the nearest outer ViewPager from intercepting, unless the touch
 * lies within the paging slop of the screen's left edge. The drag state comes from ViewPager's
 * private fields, looked up once and shared by all instances. A listener passed to
 * setOnPageChangeListener is wrapped only when a default listener was set first.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListView;

import com.ss.android.common.ui.view.SSViewPager;

import java.lang.reflect.Field;

public class InListViewPager extends SSViewPager {

    /**
     * Set before the lookup, so a failed reflection attempt is never retried.
     */
    private static boolean fieldsInitialized = false;

    private static Field isBeingDraggedField = null;
    private static Field fakeDraggingField = null;

    OnPageChangeListener defaultChangeListener = null;

    public InListViewPager(Context context) {
        super(context);
    }

    public InListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks up the parent chain and returns the nearest parent whose class is type or a subclass
     * of it, or null.
     */
    private ViewParent findAncestor(Class<?> type) {
        ViewParent parent = getParent();
        while (parent != null) {
            if (type.isAssignableFrom(parent.getClass())) {
                return parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean isBeingDragged = false;
        boolean isFakeDragging = false;
        // ViewPager keeps its drag state private, so it is read via reflection
        try {
            if (!fieldsInitialized) {
                fieldsInitialized = true;
                isBeingDraggedField = ViewPager.class.getDeclaredField("mIsBeingDragged");
                fakeDraggingField = ViewPager.class.getDeclaredField("mFakeDragging");
                isBeingDraggedField.setAccessible(true);
                fakeDraggingField.setAccessible(true);
            }
            if (isBeingDraggedField != null) {
                isBeingDragged = isBeingDraggedField.getBoolean(this);
                isFakeDragging = fakeDraggingField.getBoolean(this);
            }
        } catch (Throwable t) {
            Log.w("InListViewPager", "get isBeingDragged exception " + t);
        }
        ViewParent listParent = findAncestor(ListView.class);

        if (isBeingDragged || isFakeDragging) {
            if (listParent != null) {
                listParent.requestDisallowInterceptTouchEvent(true);
            }
        } else {
            // True when the raw screen x lies within the paging touch slop of the left edge. For
            // example, with a slop of 16 px a touch at x 10 counts as an edge touch and one at x
            // 40 does not.
            boolean touchFromEdge = (ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(
                    getContext())) >= event.getRawX());
            ViewParent pariantView = findAncestor(ViewPager.class);
            // Edge touches stay available for the outer pager to claim; other touches are kept by
            // this pager.
            if (pariantView != null && !touchFromEdge) {
                pariantView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return (super.dispatchTouchEvent(event));
    }

    public void setDefaultChangeListener(OnPageChangeListener defaultChangeListener) {
        this.defaultChangeListener = defaultChangeListener;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener l = listener;
        if (defaultChangeListener != null) {
            l = new PageChangeForwarder(this, listener);
        }
        super.setOnPageChangeListener(l);
    }

}
