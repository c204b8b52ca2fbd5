/*
 * ScrollView that reports to an optional FlowListener. On every scroll change that ends near the
 * bottom it asks the listener to load more. It also forwards a coarser scroll report, sent on the
 * first change and then only when the position has moved more than one view height since the last
 * report.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FlowScrollView extends ScrollView
{
  FlowListener flowListener;
  // -100 marks that no scroll position was reported yet
  int lastScrollY = -100;

  public FlowScrollView(Context context)
  {
    super(context);
  }

  public FlowScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public FlowScrollView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onScrollChanged(int left, int top, int oldLeft, int oldTop)
  {
    super.onScrollChanged(left, top, oldLeft, oldTop);
    if (this.flowListener == null)
      return;
    int height = getHeight();
    int scrollRange = computeVerticalScrollRange();
    // Content left below the viewport is scrollRange - top - height, and loading is asked for when
    // that is at most the threshold. Example: range 3000, height 800 and threshold 200 trigger
    // from top 2000.
    if (scrollRange - top <= height + this.flowListener.getLoadMoreThreshold())
      this.flowListener.loadMoreIfNeeded();
    if (this.lastScrollY == -100)
    {
      int previousScrollY = this.lastScrollY;
      this.lastScrollY = top;
      // The first report passes -100 as the previous position.
      this.flowListener.onFlowScroll(top, oldTop, previousScrollY, height, scrollRange);
    }
    else if (Math.abs(top - this.lastScrollY) > height)
    {
      // Later reports need a jump of more than the view height; for example, with height 800 and
      // the last report at 0, the next one comes at top 801.
      int previousScrollY = this.lastScrollY;
      this.lastScrollY = top;
      this.flowListener.onFlowScroll(top, oldTop, previousScrollY, height, scrollRange);
    }
  }

  public void setFLowListener(FlowListener listener)
  {
    this.flowListener = listener;
  }
}
