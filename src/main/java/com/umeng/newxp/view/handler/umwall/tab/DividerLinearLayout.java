/*
 * Draws a divider drawable between the visible children of a LinearLayout, using the divider,
 * showDividers and dividerPadding values read from a style in the constructor. During measurement
 * it makes room for each divider by writing the divider's size into the child's leading margin
 * (the top margin when vertical, the left margin when horizontal). onDraw then paints the divider
 * into that margin. hasDividerBeforeChild decides where dividers go, and both measuring and
 * drawing use it.
 */
package com.umeng.newxp.view.handler.umwall.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that draws a divider drawable between its visible children.
 */

class DividerLinearLayout extends LinearLayout {


    private static final int SHOW_DIVIDER_BEGINNING = 1;
    private static final int SHOW_DIVIDER_MIDDLE = 2;
    private static final int SHOW_DIVIDER_NONE = 0;

    /**
     * The order here sets the TypedArray indexes used in the constructor: 0 is divider, 1 is
     * showDividers and 2 is dividerPadding.
     */
    private static final int[] ATTRS = new int[] {
         android.R.attr.divider,
         android.R.attr.showDividers,
         android.R.attr.dividerPadding
     };
    
	private int showDividers;
    private int dividerPadding;
    private Drawable divider;
    private int dividerWidth;
    private int dividerHeight;
	
	
	/**
	 * No AttributeSet is passed, so all three values come from the style that defStyle names in
	 * the current theme. A missing divider gives null, padding defaults to 0 and showDividers
	 * defaults to none.
	 */
	public DividerLinearLayout(Context context, int defStyle) {
		super(context);
		
		TypedArray a = context.obtainStyledAttributes(null, ATTRS, defStyle, 0);
        setDividerDrawable(a.getDrawable(0));
        dividerPadding = a.getDimensionPixelSize(2, 0);
        showDividers = a.getInteger(1, SHOW_DIVIDER_NONE);
        a.recycle();
	}

    /**
     * In a vertical layout, each divider is a horizontal strip whose top is the child's top minus
     * its top margin; measurement set that margin to dividerHeight, so the strip fills exactly the
     * gap above the child.
     */
    private void drawHorizontalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);

            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerBeforeChild(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int top = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }

        if (hasDividerBeforeChild(count)) {
            final View child = getChildAt(count - 1);
            int bottom = 0;
            if (child == null) {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                bottom = child.getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    /**
     * The strip spans the inner width, inset by dividerPadding on both sides, and is as tall as
     * the drawable's intrinsic height.
     */
    private void drawHorizontalDivider(Canvas canvas, int top) {
        divider.setBounds(getPaddingLeft() + dividerPadding, top,
                getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    /**
     * Returns true only for an index strictly between 0 and the child count when the middle flag
     * is set and at least one earlier child is not GONE. With children A, B (GONE) and C, index 2
     * finds A visible and returns true, so one divider sits between A and C.
     */
    private boolean hasDividerBeforeChild(int childIndex) {
        boolean allViewsAreGoneBefore = false;
        if (childIndex == 0 || childIndex == getChildCount()
        		|| ((showDividers & SHOW_DIVIDER_MIDDLE) == 0)){
        	return allViewsAreGoneBefore;
        }

        allViewsAreGoneBefore = true;
        for (int i = childIndex - 1; i >= 0; --i) {
            if (getChildAt(i).getVisibility() != GONE) {
            	allViewsAreGoneBefore = false;
                break;
            }
        }
        return !allViewsAreGoneBefore;
    }
    
    /**
     * Mirrors the vertical case: each divider is a vertical strip placed at the child's left edge
     * minus its left margin.
     */
    private void drawVerticalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);

            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerBeforeChild(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }

        if (hasDividerBeforeChild(count)) {
            final View child = getChildAt(count - 1);
            int right = 0;
            if (child == null) {
                right = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                right = child.getRight();
            }
            drawVerticalDivider(canvas, right);
        }
    }
    
    /**
     * The strip spans the inner height, inset by dividerPadding at top and bottom, and is as wide
     * as the drawable's intrinsic width.
     */
    private void drawVerticalDivider(Canvas canvas, int left) {
        divider.setBounds(left, getPaddingTop() + dividerPadding,
                left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }
    
    /**
     * The margin is written into the child's own LayoutParams before the normal measurement,
     * replacing any margin the child had on that side, so LinearLayout leaves the divider's gap
     * free when it places the child.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec,
            int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LayoutParams params = (LayoutParams) child.getLayoutParams();
        if (hasDividerBeforeChild(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        if (index == count - 1) {
            if (hasDividerBeforeChild(count)) {
                if (orientation == VERTICAL) {
                    params.bottomMargin = dividerHeight;
                } else {
                    params.rightMargin = dividerWidth;
                }
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // A null divider skips drawing entirely; setDividerDrawable also stops onDraw from being
        // called in that case.
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                drawHorizontalDividers(canvas);
            } else {
                drawVerticalDividers(canvas);
            }
        }

        super.onDraw(canvas);
    }
    
    /**
     * Passing the drawable already in use returns early and avoids a needless relayout. A new
     * drawable updates the cached size, enables or disables drawing, and requests layout so the
     * margins are measured again.
     */
    @Override
    public void setDividerDrawable(Drawable divider) {
        if (divider == this.divider) {
            return;
        }
        this.divider = divider;
        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        setWillNotDraw(divider == null);
        requestLayout();
    }
	
}
