/*
 * Carries one feed query and, after it runs, its outcome. The final fields fix kind, category,
 * time range, page size, flags, order, list mode and request time. response, items, cursor,
 * source, finished and hasMore are filled in later; FeedMessageHandler reads source and items.
 */
package com.ss.android.article.base.app;

import java.util.List;

public class FeedRequest
{
  public final String category;
  public final com.ss.android.sdk.ContentType listMode;
  public final boolean ascending;
  public final long endTime;
  public final int flags;
  public final boolean refresh;
  public final long startTime;
  public final int kind;
  public final int pageSize;
  public com.ss.android.newmedia.data.AdAction response;
  public List items;
  public long cursor;
  public int source;
  public boolean finished;
  public boolean hasMore;
  public final long requestTime;

  public FeedRequest(int kind, boolean refresh, String category, long startTime, long endTime, int pageSize, int flags, boolean ascending, com.ss.android.sdk.ContentType listMode)
  {
    // Without an explicit request time, -1 is stored.
    this(kind, refresh, category, startTime, endTime, pageSize, flags, ascending, listMode, -1L);
  }

  public FeedRequest(int kind, boolean refresh, String category, long startTime, long endTime, int pageSize, int flags, boolean ascending, com.ss.android.sdk.ContentType listMode, long requestTime)
  {
    this.kind = kind;
    this.refresh = refresh;
    this.category = category;
    this.startTime = startTime;
    this.endTime = endTime;
    this.pageSize = pageSize;
    this.flags = flags;
    this.ascending = ascending;
    // finished starts false; the other result fields keep their Java defaults.
    this.finished = false;
    this.listMode = listMode;
    this.requestTime = requestTime;
  }
}
