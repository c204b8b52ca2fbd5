/*
 * Measures how long each item of one list stays visible. Showing an item stamps its lastShownTime
 * with elapsedRealtime. Hiding it adds the time since that stamp to an ImpressionRecord keyed by
 * the item's key and updates the longest single span. collectJson turns the records into JSON with
 * wall-clock start times and can clear them, and an optional listener hears about changes. Records
 * are created only on hide or by recordImpression, so an item still on screen is not reported
 * until it is hidden.
 */
package com.ss.android.sdk.app;

import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ItemImpressionTracker
  implements ImpressionTracker
{
  /**
   * May be null, as for trackers from ImpressionManager.getTracker; every notify is then skipped.
   */
  private final ImpressionChangeListener listener;
  public final String name;
  /**
   * Records by item key in the "type_name" form built by ImpressionItem.setIdentity and
   * recordImpression.
   */
  private final Map records = new HashMap();
  public final int type;

  public ItemImpressionTracker(int type, String name, ImpressionChangeListener listener)
  {
    this.type = type;
    this.name = name;
    this.listener = listener;
  }

  /**
   * On start, the pass is skipped when the owner disables impressions; on stop it still runs, so
   * open spans are closed. Rows the owner declines have their shown time cleared, and the listener
   * is told once per pass if any row was handled.
   */
  private void updateVisibleItems(ImpressionListOwner owner, boolean shown)
  {
    ListView listView = owner.getListView();
    if ((listView == null) || ((shown) && (!owner.isImpressionEnabled())))
      return;
    int count = listView.getChildCount();
    boolean changed = false;
    for (int position = 0; position < count; position++)
    {
      View child = listView.getChildAt(position);
      Object tag = child.getTag();
      ImpressionItem item = null;
      if ((tag instanceof ImpressionItem))
        item = (ImpressionItem)tag;
      if (item == null)
        continue;
      if (!owner.shouldTrackItem(position, child, item))
      {
        item.lastShownTime = 0L;
      }
      else
      {
        changed = true;
        if (shown)
          markItemShown(item, false);
        else
          recordItemHidden(item, false);
      }
    }
    if ((changed) && (this.listener != null))
      this.listener.onImpressionChanged(shown);
  }

  @Override
  public void startListImpression(ImpressionListOwner owner)
  {
    updateVisibleItems(owner, true);
  }

  @Override
  public void startItemImpression(ImpressionItem item)
  {
    markItemShown(item, true);
  }

  /**
   * Adds a record with start time now and no duration, but only if none exists for
   * "listType_itemId"; such a record is reported without duration fields.
   */
  @Override
  public void recordImpression(String itemId, int listType)
  {
    String key = listType + "_" + itemId;
    long now = SystemClock.elapsedRealtime();
    if ((ImpressionRecord)this.records.get(key) == null)
    {
      ImpressionRecord record = new ImpressionRecord();
      record.itemId = itemId;
      record.listType = listType;
      record.startTime = now;
      record.duration = 0L;
      record.maxDuration = 0L;
      this.records.put(key, record);
    }
  }

  @Override
  public void stopListImpression(ImpressionListOwner owner)
  {
    updateVisibleItems(owner, false);
  }

  @Override
  public void stopItemImpression(ImpressionItem item)
  {
    recordItemHidden(item, false);
  }

  public JSONArray collectJson()
  {
    return collectJson(true);
  }

  /**
   * Records without a positive start time are skipped. Example: elapsed 50,000 ms, startTime
   * 20,000 and now 1,000,000,000 give a time of 999,970 s. max_duration is written only when it
   * differs from the total, which happens after more than one nonzero span. A JSON error ends the
   * loop but keeps what was built, and with clear set all records are dropped either way.
   */
  public JSONArray collectJson(boolean clear)
  {
    JSONArray array = new JSONArray();
    try
    {
      long elapsed = SystemClock.elapsedRealtime();
      long now = System.currentTimeMillis();
      for (ImpressionRecord record : (Collection<ImpressionRecord>)this.records.values())
      {
        if (record.startTime <= 0L)
          continue;
        JSONObject json = new JSONObject();
        json.put("id", record.itemId);
        json.put("type", record.listType);
        // wall-clock time of the first impression, in seconds
        long shownAt = now;
        if (elapsed > record.startTime)
          shownAt = now - (elapsed - record.startTime);
        json.put("time", shownAt / 1000L);
        if (record.duration > 0L)
          json.put("duration", record.duration);
        if ((record.maxDuration > 0L) && (record.maxDuration != record.duration))
          json.put("max_duration", record.maxDuration);
        if (record.value != null)
          json.put("value", record.value);
        array.put(json);
      }
    }
    catch (Exception e)
    {
    }
    if (clear)
      this.records.clear();
    return array;
  }

  /**
   * A lastShownTime of zero or less means the item is not shown. Example: stamped at 10,000 ms, a
   * new show at 10,400 keeps 10,000, while one at 11,200 restamps to 11,200.
   */
  private void markItemShown(ImpressionItem item, boolean notify)
  {
    if (item == null)
      return;
    long now = SystemClock.elapsedRealtime();
    // a restart within one second of the last one is ignored
    if ((item.lastShownTime <= 0L) || (now < item.lastShownTime) || (now - item.lastShownTime >= 1000L))
    {
      item.lastShownTime = now;
      if ((notify) && (this.listener != null))
        this.listener.onImpressionChanged(true);
    }
  }

  /**
   * Needs a key and an open span. Example: shown at 10,000 and hidden at 13,500 adds 3,500 to a
   * total of 2,000, giving 5,500, and raises maxDuration to 3,500 if it was lower. A new record's
   * startTime is the time of this first hide. The span is then closed, so a second hide adds
   * nothing.
   */
  private void recordItemHidden(ImpressionItem item, boolean notify)
  {
    if ((item == null) || (item.key == null) || (item.lastShownTime <= 0L))
      return;
    long now = SystemClock.elapsedRealtime();
    ImpressionRecord record = (ImpressionRecord)this.records.get(item.key);
    if (record == null)
    {
      record = new ImpressionRecord();
      record.itemId = item.name;
      record.listType = item.type;
      record.startTime = now;
      record.duration = 0L;
      record.maxDuration = 0L;
      record.value = item.value;
      this.records.put(item.key, record);
    }
    long shownDuration = now - item.lastShownTime;
    if (shownDuration < 0L)
      shownDuration = 0L;
    if (record.maxDuration < shownDuration)
      record.maxDuration = shownDuration;
    record.duration = (shownDuration + record.duration);
    item.lastShownTime = 0L;
    if ((notify) && (this.listener != null))
      this.listener.onImpressionChanged(false);
  }
}
