package com.ss.android.sdk;

/**
 * Receives a pair of feed items when the pair changes.
 */
public abstract interface OnItemPairListener
{
  public abstract void onPairChanged(FeedItem paramFeedItem1, FeedItem paramFeedItem2);
}
