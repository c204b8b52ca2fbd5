/*
 * Callback that receives a finished feed request and whether it succeeded.
 */
package com.ss.android.article.base.app;

public abstract interface FeedResultListener
{
  public abstract void onFeedResult(boolean success, FeedRequest request);
}
