/*
 * View pager whose canScroll defers to ImageViewTouch views. For such a view the answer is that
 * view's canScroll(dx), and checkView and the touch coordinates are ignored. Any other view falls
 * back to the SSViewPager check.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.common.imagezoom.ImageViewTouch;

public class ImageViewTouchViewPager extends SSViewPager
{
  public ImageViewTouchViewPager(Context context)
  {
    super(context);
  }

  public ImageViewTouchViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected boolean canScroll(View view, boolean checkView, int dx, int x, int y)
  {
    if ((view instanceof ImageViewTouch))
      return ((ImageViewTouch)view).canScroll(dx);
    return super.canScroll(view, checkView, dx, x, y);
  }
}
