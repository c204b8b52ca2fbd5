/*
 * Accumulated visibility of one item: start time, total span and longest single span, in
 * milliseconds.
 */
package com.ss.android.sdk.app;

class ImpressionRecord
{
  public long duration;
  public String itemId;
  public int listType;
  public long maxDuration;
  public long startTime;
  public String value;
}
