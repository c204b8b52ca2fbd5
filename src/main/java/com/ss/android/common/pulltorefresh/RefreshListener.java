/*
 * Callback made when a pull is released past the header, right after the header switches to its
 * refreshing state.
 */
package com.ss.android.common.pulltorefresh;

public abstract interface RefreshListener
{
  public abstract void onRefresh();
}
