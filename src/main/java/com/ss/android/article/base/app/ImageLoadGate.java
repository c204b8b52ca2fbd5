/*
 * Single-method gate; the adapter reports impressions only while canLoadImages returns true.
 */
package com.ss.android.article.base.app;

public abstract interface ImageLoadGate
{
  public abstract boolean canLoadImages();
}
