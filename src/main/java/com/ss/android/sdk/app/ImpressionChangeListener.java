/*
 * Callback that trackers use to report items becoming shown or hidden.
 */
package com.ss.android.sdk.app;

public abstract interface ImpressionChangeListener
{
  public abstract void onImpressionChanged(boolean visible);
}
