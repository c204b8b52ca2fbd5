/*
 * View pager that always claims touch events. It blocks parent interception on down and move, and
 * restores it on up and cancel.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class InScrollViewPager extends SSViewPager
{
  public InScrollViewPager(Context context)
  {
    super(context);
  }

  public InScrollViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Masking removes the pointer-index bits, so multi-touch actions compare equal to the base
    // action codes.
    int action = MotionEvent.ACTION_MASK & event.getAction();
    if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_MOVE))
    {
      // keep the parent from stealing the gesture while paging
      ViewParent parent = getParent();
      if (parent != null)
        parent.requestDisallowInterceptTouchEvent(true);
    }
    else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL))
    {
      // Lifted on up or cancel so the parent can intercept again in later gestures.
      ViewParent parent = getParent();
      if (parent != null)
        parent.requestDisallowInterceptTouchEvent(false);
    }
    super.onTouchEvent(event);
    // Returns true whatever super returned, so this view keeps receiving the rest of the gesture.
    return true;
  }
}
