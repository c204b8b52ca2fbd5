/*
 * Holds the paging state of a list and copies it from another instance. Every field is copied, and
 * items goes into a new ArrayList so the two lists can change independently. A null source resets
 * only index and the three flags, and leaves the cursors and newCount as they were.
 */
package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.List;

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

  public CopyableState(CopyableState source) {
    copyFrom(source);
  }

  public void copyFrom(CopyableState source) {
    if (source != null) {
      if (source.items != null) {
        this.items = new ArrayList(source.items);
      }
      this.index = source.index;
      this.hasMore = source.hasMore;
      this.enabled = source.enabled;
      this.loading = source.loading;
      this.newCount = source.newCount;
      this.latestCursor = source.latestCursor;
      this.lastCursor = source.lastCursor;
      this.cursor = source.cursor;
    } else {
      this.index = 0;
      this.hasMore = true;
      this.enabled = true;
      this.loading = false;
    }
    // items is never null after this, even when the source list was null; in that case any list
    // already held is kept.
    if (this.items == null)
      this.items = new ArrayList();
  }
}
