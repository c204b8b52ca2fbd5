package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable list paging state; copies take a fresh list so the source and the copy never share one.
 */
public class CopyableState
{
  public long cursor;
  public boolean enabled;
  public boolean hasMore;
  public int index;
  public List items;
  public long lastCursor;
  public long latestCursor;
  public boolean loading;
  public int newCount;

  public CopyableState()
  {
    this(null);
  }

  public CopyableState(CopyableState paramCopyableState) {
    copyFrom(paramCopyableState);
  }

  public void copyFrom(CopyableState paramCopyableState) {
    if (paramCopyableState != null) {
      if (paramCopyableState.items != null) {
        this.items = new ArrayList(paramCopyableState.items);
      }
      this.index = paramCopyableState.index;
      this.hasMore = paramCopyableState.hasMore;
      this.enabled = paramCopyableState.enabled;
      this.loading = paramCopyableState.loading;
      this.newCount = paramCopyableState.newCount;
      this.latestCursor = paramCopyableState.latestCursor;
      this.lastCursor = paramCopyableState.lastCursor;
      this.cursor = paramCopyableState.cursor;
    } else {
      this.index = 0;
      this.hasMore = true;
      this.enabled = true;
      this.loading = false;
    }
    // items is never null after copyFrom.
    if (this.items == null)
      this.items = new ArrayList();
  }
}
