/*
 * Callback taking two FeedItem values, a cached one and a new one.
 */
package com.ss.android.sdk;

public abstract interface OnItemPairListener
{
  public abstract void onPairChanged(FeedItem cachedItem, FeedItem newItem);
}
