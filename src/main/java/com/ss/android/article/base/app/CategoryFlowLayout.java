package com.ss.android.article.base.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ss.android.common.ui.view.GridFlowLayout;

/**
 * The grid of the user's categories on the subscribe screen, whose items can be dragged into a
 * new order. A drag (startDrag, from a long press) follows the finger; the listener is told with
 * code 1 when it starts, asked with code 2 to swap the dragged view (data) with the one under the
 * finger (view), and told with code 3 on the drop or 4 when the drag is cancelled.
 */
public class CategoryFlowLayout extends GridFlowLayout {

    private OnItemActionListener dragListener;
    private View dragView;
    private float lastX;
    private float lastY;

    public CategoryFlowLayout(Context context) {
        super(context);
    }

    public CategoryFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnCateDragListener(OnItemActionListener listener) {
        this.dragListener = listener;
    }

    /** Starts dragging one of the children; the touch that is going on moves it. */
    public void startDrag(View child) {
        if (child == null || child.getParent() != this) {
            return;
        }
        dragView = child;
        if (dragListener != null) {
            dragListener.onItemAction(1, null, child);
        }
        follow(lastX, lastY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragView != null || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            follow(event.getX(), event.getY());
            View target = findChildAt(event.getX(), event.getY());
            if (target != null && target != dragView && dragListener != null) {
                dragListener.onItemAction(2, target, dragView);
                follow(event.getX(), event.getY());
            }
            break;
        case MotionEvent.ACTION_UP:
            endDrag(3);
            break;
        case MotionEvent.ACTION_CANCEL:
            endDrag(4);
            break;
        default:
            break;
        }
        return true;
    }

    /** Centres the dragged view on the finger, wherever its slot now is. */
    private void follow(float x, float y) {
        if (dragView == null) {
            return;
        }
        dragView.setTranslationX(x - (dragView.getLeft() + dragView.getWidth() / 2f));
        dragView.setTranslationY(y - (dragView.getTop() + dragView.getHeight() / 2f));
    }

    private void endDrag(int code) {
        View view = dragView;
        dragView = null;
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        if (dragListener != null) {
            dragListener.onItemAction(code, null, view);
        }
        requestLayout();
    }

    /** The child whose slot holds the point, not counting the dragged view's offset. */
    private View findChildAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != dragView && child.getVisibility() == View.VISIBLE
                    && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }
}
