/*
 * LinearLayout that paints a divider drawable between visible children, reading the divider, its
 * visibility flags and its padding from a style. During measuring it widens the margins of
 * children that get a divider, which makes room for the line. It then draws into that space in
 * onDraw. shouldDrawDivider decides for each index, and both measuring and drawing call it, so the
 * reserved space and the painted lines stay in step. Orientation picks whether lines run across
 * (vertical layout) or down (horizontal layout).
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

class DividerLinearLayout extends LinearLayout {
	  /**
	   * Order matters: the constructor reads index 0 as the drawable, 1 as the show flags and 2 as
	   * the padding.
	   */
	  private static final int [] DIVIDER_ATTRS = new int [] {
	      android.R.attr.divider,
	      android.R.attr.showDividers,
	      android.R.attr.dividerPadding
	  };
	  /**
	   * Bit flags tested against showDividers with a bitwise AND. Of these, only MODE_MIDDLE is
	   * checked in this class.
	   */
	  private static final int MODE_NONE = 0;
	  private static final int MODE_BEGINNING = 1;
	  private static final int MODE_MIDDLE = 2;
	  private int showDividers;
	  private int dividerPadding;
	  private int dividerHeight;
	  private int dividerWidth;
	  private Drawable divider;
	  /**
	   * Passing a null attribute set means the values come only from the defStyle attribute's
	   * style, with 0 and null as fallbacks.
	   */
	  public DividerLinearLayout (Context context, int defStyle) {
	    super(context);
	    TypedArray ta = context.obtainStyledAttributes(null, DIVIDER_ATTRS, defStyle, 0);
	    // Going through setDividerDrawable also caches the drawable's intrinsic size and turns
	    // drawing on when the drawable is non-null.
	    setDividerDrawable(ta.getDrawable(0));
	    dividerPadding = ta.getDimensionPixelSize(2, 0);
	    showDividers = ta.getInteger(1, 0);
	    ta.recycle();
	  }
	  
	  /**
	   * Used for a vertical layout: for each visible child that should get a divider, a horizontal
	   * line is drawn at the top of the child's margin box, which is the space
	   * measureChildWithMargins reserved.
	   */
	  private void drawVerticalDividers(Canvas canvas) {
	    final int count = getChildCount();
	    for (int i = 0; i < count; i++) {
	      final View child = getChildAt(i);
	      if (child != null && child.getVisibility() != View.GONE) {
	        if (shouldDrawDivider(i)) {
	          final LayoutParams lp = (LayoutParams) child.getLayoutParams();
	          final int top = child.getTop() - lp.topMargin;
	          drawHorizontalDividerAt(canvas, top);
	        }
	      }
	    }
	    // shouldDrawDivider(count) returns false because index equals the child count, so this
	    // trailing branch is not reached.
	    if (shouldDrawDivider(count)) {
	      final View child = getChildAt(count - 1);
	      int top = getHeight() - getPaddingBottom() - dividerHeight;
	      if (child != null) {
	        top = child.getBottom();
	      }
	      drawHorizontalDividerAt(canvas, top);
	    }
	  }
	  
	  /**
	   * The line spans the content width inset by dividerPadding on both sides. For example, width
	   * 300, padding 10 and dividerPadding 5 give left 15 and right 285.
	   */
	  private void drawHorizontalDividerAt(Canvas canvas, int top) {
	    final int left = getPaddingLeft() + dividerPadding;
	    final int right = getWidth() - getPaddingRight() - dividerPadding;
	    divider.setBounds(left, top, right, top + dividerHeight);
	    divider.draw(canvas);
	  }
	  
	  /**
	   * Index 0 and index == count give false. Any other index gets a divider only under the
	   * middle flag and only if at least one earlier child is not GONE. So if children 0 and 1 are
	   * GONE, child 2 gets no divider.
	   */
	  private boolean shouldDrawDivider(int index) {
	    final int count = getChildCount();
	    if (index == 0 || index == count) {
	      return false;
	    }
	    if ((showDividers & MODE_MIDDLE) != 0) {
	      boolean onlyNonGoneDividerBefore = true;
	      for (int i = index - 1; i >= 0; i--) {
	        if (getChildAt(i).getVisibility() != GONE) {
	          onlyNonGoneDividerBefore = false;
	          break;
	        }
	      }
	      return !onlyNonGoneDividerBefore;
	    }
	    return false;
	  }
	  
	  /**
	   * Mirror of the vertical case for a horizontal layout: a vertical line is drawn at the left
	   * of each qualifying child's margin box.
	   */
	  private void drawHorizontalDividers(Canvas canvas) {
	    final int count = getChildCount();
	    for (int i = 0; i < count; i++) {
	      final View child = getChildAt(i);
	      if (child != null && child.getVisibility() != View.GONE) {
	        if (shouldDrawDivider(i)) {
	          final LayoutParams lp =
	              (LayoutParams) child.getLayoutParams();
	          final int left = child.getLeft() - lp.leftMargin;
	          drawVerticalDividerAt(canvas, left);
	        }
	      }
	    }
	    if (shouldDrawDivider(count)) {
	      final View child = getChildAt(count - 1);
	      int left = getWidth() - getPaddingRight() - dividerWidth;
	      if (child != null) {
	        left = child.getRight();
	      }
	      drawVerticalDividerAt(canvas, left);
	    }
	  }
	  
	  private void drawVerticalDividerAt(Canvas canvas, int left) {
	    final int top = getPaddingTop() + dividerPadding;
	    final int bottom = getHeight() - getPaddingBottom() - dividerPadding;
	    divider.setBounds(left, top, left + dividerWidth, bottom);
	    divider.draw(canvas);
	  }
	  
	  /**
	   * Before measuring, the margin on the leading side is set to the divider thickness, and on
	   * the trailing side for the last child when a trailing divider applies. For example, an
	   * intrinsic height of 2 gives the second visible child a topMargin of 2. These values
	   * overwrite any margin from the layout params.
	   */
	  @Override protected void measureChildWithMargins(View child,
	      int parentWidthMeasureSpec, int widthUsed,
	      int parentHeightMeasureSpec, int heightUsed) {
	    final int index = indexOfChild(child);
	    final int orientation = getOrientation();
	    final LayoutParams params = (LayoutParams) child.getLayoutParams();
	    if (shouldDrawDivider(index)) {
	      if (orientation == VERTICAL) {
	        params.topMargin = dividerHeight;
	      } else {
	        params.leftMargin = dividerWidth;
	      }
	    }
	    final int count = getChildCount();
	    if (index == count - 1) {
	      if (shouldDrawDivider(count)) {
	        if (orientation == VERTICAL) {
	          params.bottomMargin = dividerHeight;
	        } else {
	          params.rightMargin = dividerWidth;
	        }
	      }
	    }
	    super.measureChildWithMargins(child,
	        parentWidthMeasureSpec, widthUsed,
	        parentHeightMeasureSpec, heightUsed);
	  }
	  
	  /**
	   * Dividers are painted before super.onDraw, so anything the base class draws lands on top of
	   * them.
	   */
	  @Override protected void onDraw(Canvas canvas) {
	    if (divider != null) {
	      if (getOrientation() == VERTICAL) {
	        drawVerticalDividers(canvas);
	      } else {
	        drawHorizontalDividers(canvas);
	      }
	    }

	    super.onDraw(canvas);
	  }
	  
	  /**
	   * Assigning the same instance again returns early and skips the relayout.
	   * setWillNotDraw(false) is needed for onDraw to run at all, and requestLayout recomputes the
	   * margins for the new size.
	   */
	  @Override public void setDividerDrawable(Drawable divider) {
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
