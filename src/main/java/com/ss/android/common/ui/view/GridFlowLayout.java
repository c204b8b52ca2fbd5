/*
 * ViewGroup that arranges children in a grid of fixed-width cells, with the cell width and
 * spacings read from styled attributes. onMeasure works out the column count and an even gap,
 * measures each child, and stores its position in the offsetX and offsetY of its
 * ExtendedLayoutParams. onLayout then places each child at those offsets at its measured size.
 * Each row is as tall as its tallest child, and rows are separated by the vertical spacing. Layout
 * params are turned into ExtendedLayoutParams, which both passes cast to.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.common.R;

import java.util.ArrayList;

public class GridFlowLayout extends ViewGroup
{
  protected int itemWidth = 0;
  protected int verticalSpacing = 0;
  protected int horizontalSpacing = 0;
  final ArrayList lineChildren = new ArrayList();

  public GridFlowLayout(Context context)
  {
    this(context, null, 0);
  }

  public GridFlowLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public GridFlowLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridFlowLayout, defStyle, 0);
    // Index 0 gives the item width, 1 the vertical spacing and 2 the horizontal spacing; negative
    // values are raised to 0 below.
    this.itemWidth = typedArray.getDimensionPixelOffset(0, 0);
    this.verticalSpacing = typedArray.getDimensionPixelOffset(1, 0);
    this.horizontalSpacing = typedArray.getDimensionPixelOffset(2, 0);
    typedArray.recycle();
    if (this.itemWidth < 0)
      this.itemWidth = 0;
    if (this.verticalSpacing < 0)
      this.verticalSpacing = 0;
    if (this.horizontalSpacing < 0)
      this.horizontalSpacing = 0;
  }

  protected ExtendedLayoutParams createDefaultParams()
  {
    return new ExtendedLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public ExtendedLayoutParams createLayoutParams(AttributeSet attrs)
  {
    return new ExtendedLayoutParams(getContext(), attrs);
  }

  protected ExtendedLayoutParams convertLayoutParams(ViewGroup.LayoutParams params)
  {
    // Only width and height carry over from params of another class.
    return new ExtendedLayoutParams(params.width, params.height);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams params)
  {
    // Params of any other class fail this check and are converted through generateLayoutParams,
    // which keeps the casts in onMeasure and onLayout valid.
    return params instanceof ExtendedLayoutParams;
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams()
  {
    return createDefaultParams();
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
  {
    return createLayoutParams(attrs);
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params)
  {
    return convertLayoutParams(params);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    int childCount = getChildCount();
    int index = 0;
    while (true)
    {
      if (index >= childCount)
        return;
      View child = getChildAt(index);
      ExtendedLayoutParams params = (ExtendedLayoutParams)child.getLayoutParams();
      // The offsets were set in onMeasure and already include padding, so the left and top
      // arguments are not used.
      int x = params.offsetX;
      int y = params.offsetY;
      child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
      index++;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int y = getPaddingTop();
    int paddingLeft = getPaddingLeft();
    // With no width limit the width counts as 0, so contentWidth is zero or negative after padding
    // and every child goes to the zero-size branch.
    if (widthMode == View.MeasureSpec.UNSPECIFIED)
      widthSize = 0;
    int contentWidth = widthSize - getPaddingLeft() - getPaddingRight();
    int childCount = getChildCount();
    int columns = 1;
    // free space between columns, also used as the left margin
    int gap;
    if (this.itemWidth > 0)
    {
      // Each column takes itemWidth plus one spacing after one spacing is reserved. Example:
      // contentWidth 700, itemWidth 200 and spacing 20 give (700 - 20) / 220 = 3 columns.
      if (contentWidth > this.itemWidth + 2 * this.horizontalSpacing)
        columns = (contentWidth - this.horizontalSpacing) / (this.itemWidth + this.horizontalSpacing);
      if (columns < 1)
        columns = 1;
      // The leftover width is split into columns + 1 equal gaps. With 3 columns, 700 - 600 = 100
      // gives gaps of 25, so the cells start at 25, 250 and 475 past the left padding.
      if (contentWidth > this.itemWidth)
        gap = (contentWidth - this.itemWidth * columns) / (columns + 1);
      else
        gap = 0;
    }
    else
    {
      gap = 0;
    }
    int x = paddingLeft + gap;
    int rowHeight = 0;
    this.lineChildren.clear();
    // AT_MOST lets a child be narrower than the item width.
    int childWidthSpec = View.MeasureSpec.makeMeasureSpec(this.itemWidth, View.MeasureSpec.AT_MOST);
    int column = 0;
    for (int index = 0; index < childCount; index++)
    {
      View child = getChildAt(index);
      ExtendedLayoutParams params = (ExtendedLayoutParams)child.getLayoutParams();
      if ((contentWidth > 0) && (this.itemWidth > 0))
      {
        int childHeightSpec;
        // WRAP_CONTENT children are measured without a height limit, MATCH_PARENT children get an
        // exact height of 0, and any other value is used exactly.
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT)
          childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT)
          childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        else
          childHeightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        child.measure(childWidthSpec, childHeightSpec);
        if (child.getMeasuredHeight() > rowHeight)
          rowHeight = child.getMeasuredHeight();
        // Vertical spacing goes before every row except the first, added when the first child of a
        // new row is placed.
        if ((index > 0) && (column == 0))
          y += this.verticalSpacing;
        params.offsetX = x;
        params.offsetY = y;
        column++;
        // After the last column, x returns to the first column and y moves down by the tallest
        // child of the finished row.
        if (column >= columns)
        {
          column = 0;
          x = paddingLeft + gap;
          y += rowHeight;
          rowHeight = 0;
        }
        else
        {
          x += this.itemWidth + gap;
        }
      }
      else
      {
        // Without a usable width or item width, each child is measured to 0 by 0 and all of them
        // are placed at the same starting point.
        childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        child.measure(childWidthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        params.offsetX = x;
        params.offsetY = y;
      }
    }
    // Adds the height of a partly filled last row; a full last row was already added in the loop.
    if (rowHeight > 0)
      y += rowHeight;
    int measuredHeight;
    // Unconstrained height is the content plus the bottom padding, AT_MOST caps that at the limit,
    // and EXACTLY uses the given size.
    if (heightMode == View.MeasureSpec.UNSPECIFIED)
      measuredHeight = getPaddingBottom() + y;
    else if (heightMode == View.MeasureSpec.AT_MOST)
      measuredHeight = Math.min(heightSize, getPaddingBottom() + y);
    else
      measuredHeight = heightSize;
    // The width is always the given size, or 0 when it is unspecified.
    setMeasuredDimension(widthSize, measuredHeight);
  }
}
