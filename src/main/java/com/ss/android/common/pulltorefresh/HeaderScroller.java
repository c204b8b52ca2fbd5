/*
 * Runnable that animates the pull-to-refresh header scroll from startY to endY over 190 ms on an
 * accelerate-decelerate curve. It re-posts itself on the shared Handler about every 16 ms. The
 * first run only records the start time; each later run writes the new position through the owning
 * PullableScrollView's setHeaderScroll. It stops posting once the applied scroll equals endY, or
 * after stop() clears running and removes any pending post.
 */
package com.ss.android.common.pulltorefresh;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller
  implements Runnable
{
  private final int endY;
  private final Handler handler;
  private final Interpolator interpolator;
  private boolean running;
  private long startTime;
  private final int startY;
  private int currentScroll;
  final PullableScrollView pullable;

  public HeaderScroller(PullableScrollView pullable, Handler handler, int startY, int endY)
  {
    this.pullable = pullable;
    this.running = true;
    // -1 means the first run has not happened yet; that run only records the clock.
    this.startTime = -1L;
    this.currentScroll = -1;
    this.handler = handler;
    this.startY = startY;
    this.endY = endY;
    this.interpolator = new AccelerateDecelerateInterpolator();
  }

  public void stop()
  {
    this.running = false;
    this.handler.removeCallbacks(this);
  }

  @Override
  public void run()
  {
    if (this.startTime == -1L)
    {
      this.startTime = System.currentTimeMillis();
    }
    else
    {
      // progress in thousandths over a 190 ms animation
      long progress = Math.max(Math.min(1000L * (System.currentTimeMillis() - this.startTime) / 190L, 1000L), 0L);
      float distance = this.startY - this.endY;
      int offset = Math.round(this.interpolator.getInterpolation((float)progress / 1000.0F) * distance);
      // Example: with startY 0 and endY 120 the distance is -120; at half progress the
      // interpolation is 0.5, so the offset is -60 and the scroll becomes 60.
      this.currentScroll = (this.startY - offset);
      this.pullable.setHeaderScroll(this.currentScroll);
    }
    // currentScroll stays at -1 after the first run, so one more frame is always posted before the
    // target check can match.
    if ((this.running) && (this.endY != this.currentScroll))
      this.handler.postDelayed(this, 16L);
  }
}
