/*
 * Keeps one ItemImpressionTracker per list, keyed by type and name, and moves their impression
 * records to storage. Trackers notify it through onImpressionChanged, which schedules a flush 25 s
 * later that posts a snapshot without clearing records. packImpressions blocks its caller while
 * the main-looper handler collects and clears all records. It then saves them, passes the list to
 * the store with the given time and writes the groups into the caller's JSON. reportImpression
 * sends one tracker's records at once.
 */
package com.ss.android.sdk.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AbsDBHelper;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.ContentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionManager
  implements HandlerCallback, ImpressionChangeListener
{
  private static ImpressionManager instance;
  private EmptyImpressionTracker emptyTracker;
  private long lastFlushTime;
  /**
   * Bound to the main looper, so collection in handleMessage runs on the main thread whichever
   * thread calls packImpressions.
   */
  private final Handler handler = new SafeHandler(Looper.getMainLooper(), this);
  /**
   * Holds 0 when idle and 1 once a pack request is posted; it is also the monitor the packing
   * thread waits on and the handler notifies.
   */
  private final AtomicInteger packState = new AtomicInteger();
  /**
   * Hand-over slot from the handler to packImpressions; the reader takes the list and sets the
   * slot back to null.
   */
  private volatile List pendingImpressions;
  /**
   * True between a change notice and the next flush or pack, so only one delayed flush is queued.
   */
  private boolean flushScheduled = false;
  /**
   * Time stamped onto flushed and reported groups; zero or less means flushes send nothing.
   */
  private AtomicLong impressionTime = new AtomicLong();
  private HashMap trackers = new HashMap();

  private ImpressionManager()
  {
  }

  /**
   * Turns each named tracker's records into one group stamped with time and skips trackers with
   * nothing recorded. With clear set, the records are emptied as they are read.
   */
  private void collectImpressions(long time, List list, boolean clear)
  {
    if (!this.trackers.isEmpty())
    {
      Iterator iterator = this.trackers.entrySet().iterator();
      while (iterator.hasNext())
      {
        ItemImpressionTracker tracker = (ItemImpressionTracker)((Map.Entry)iterator.next()).getValue();
        if ((tracker == null) || (StringUtils.isEmpty(tracker.name)))
          continue;
        String name = tracker.name;
        JSONArray array = tracker.collectJson(clear);
        // subject lists are dropped once their impressions have been packed
        if ((clear) && (name.startsWith("subject_")))
          iterator.remove();
        if ((array != null) && (array.length() > 0))
        {
          ImpressionGroup group = new ImpressionGroup();
          group.keyName = name;
          group.listType = tracker.type;
          group.time = time;
          group.impression = array;
          list.add(group);
        }
      }
    }
  }

  /**
   * Shared no-op tracker, created on first use.
   */
  private ImpressionTracker getEmptyTracker()
  {
    if (this.emptyTracker == null)
      this.emptyTracker = new EmptyImpressionTracker();
    return this.emptyTracker;
  }

  public static synchronized ImpressionManager getInstance()
  {
    if (instance == null)
      instance = new ImpressionManager();
    return instance;
  }

  /**
   * Periodic flush that posts a snapshot through the item store without clearing, so the same
   * records are included again by the next pack. Errors from the store are swallowed.
   */
  private void sendImpressions(long time)
  {
    ArrayList list = new ArrayList();
    collectImpressions(time, list, false);
    if (!list.isEmpty())
    {
      try
      {
        BaseAppData.getAppData().getItemStore((ContentType)null).postImpressions(list);
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Asks the app data whether this list type and name may be tracked; any exception counts as yes.
   */
  private boolean shouldTrack(int type, String name)
  {
    boolean result = true;
    try
    {
      result = BaseAppData.getAppData().canHandleCommand(type, name);
    }
    catch (Exception e)
    {
    }
    return result;
  }

  /**
   * Returns null for an empty name. A declined list gets the shared no-op tracker, which is not
   * cached, so the check repeats on the next call. An accepted list gets a tracker that is cached
   * under "type_name" and reports its changes to this manager.
   */
  public ImpressionTracker getOrCreateTracker(int type, String name)
  {
    ImpressionTracker result;
    if (StringUtils.isEmpty(name))
    {
      result = null;
    }
    else
    {
      if (this.trackers == null)
        this.trackers = new HashMap();
      String key = type + "_" + name;
      result = (ItemImpressionTracker)this.trackers.get(key);
      if (result == null)
      {
        if (!shouldTrack(type, name))
        {
          result = getEmptyTracker();
        }
        else
        {
          result = new ItemImpressionTracker(type, name, this);
          this.trackers.put(key, result);
        }
      }
    }
    return result;
  }

  /**
   * Returns an uncached tracker with no listener, so its records reach storage only through
   * reportImpression, never through flushes or packs.
   */
  public ImpressionTracker getTracker(int type, String name)
  {
    if (shouldTrack(type, name))
      return new ItemImpressionTracker(type, name, null);
    return getEmptyTracker();
  }

  public void setImpressionTime(long time)
  {
    this.impressionTime.set(time);
  }

  /**
   * Does nothing without a target or a dbHelper. Only a caller that finds packState at 0 posts the
   * collect message. The wait is capped at 8 s, after which whatever is in pendingImpressions is
   * taken, possibly null.
   */
  public void packImpressions(long time, String sessionId, JSONObject target, AbsDBHelper dbHelper)
  {
    if ((target == null) || (dbHelper == null))
      return;
    JSONArray result = new JSONArray();
    long startTime = System.currentTimeMillis();
    List list;
    synchronized (this.packState)
    {
      // The message is posted while this thread holds packState, and the handler needs the same
      // monitor to notify, so the notify cannot arrive before wait releases the monitor.
      if (this.packState.compareAndSet(0, 1))
      {
        Message message = this.handler.obtainMessage(100);
        message.obj = Long.valueOf(time);
        this.handler.sendMessage(message);
      }
      try
      {
        this.packState.wait(8000L);
      }
      catch (Exception e)
      {
      }
      list = this.pendingImpressions;
      this.pendingImpressions = null;
    }
    long endTime = System.currentTimeMillis();
    if (Logger.debug())
      Logger.d("ImpressionHelper", "wait for pack impression take " + (endTime - startTime) + " ms");
    // The collected groups are saved before loadImpressions is given the same list and time; only
    // groups that pass hasImpressions reach the output.
    if ((list != null) && (!list.isEmpty()))
      dbHelper.saveImpressions(list, false, true);
    if (list == null)
      list = new ArrayList();
    dbHelper.loadImpressions(time, list);
    if ((list != null) && (!list.isEmpty()))
    {
      try
      {
        // Each group becomes an object with key_name, list_type and impression, plus session_id
        // when one is given. A JSON error ends the loop but keeps the objects built so far.
        for (ImpressionGroup group : (List<ImpressionGroup>)list)
        {
          if (group.hasImpressions())
          {
            JSONObject json = new JSONObject();
            json.put("key_name", group.keyName);
            json.put("list_type", group.listType);
            json.put("impression", group.impression);
            if (!StringUtils.isEmpty(sessionId))
              json.put("session_id", sessionId);
            result.put(json);
          }
        }
        Logger.d("ImpressionHelper", "batchImpression: " + result.toString());
      }
      catch (Exception e)
      {
        Logger.w("ImpressionHelper", "batch impression exception: " + e);
      }
    }
    // The key is written only when at least one group was built; otherwise target is left
    // untouched.
    if (result.length() > 0)
    {
      try
      {
        target.put("item_impression", result);
      }
      catch (JSONException e)
      {
      }
    }
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    // Serves packImpressions on the main thread, and only for a positive time: it collects and
    // clears every tracker, hands the list over, resets packState and wakes the waiter. It also
    // cancels any pending flush, since the pack has taken the records.
    case 100:
      long time = 0L;
      if ((message.obj instanceof Long))
        time = ((Long)message.obj).longValue();
      if (time > 0L)
      {
        ArrayList list = new ArrayList();
        collectImpressions(time, list, true);
        synchronized (this.packState)
        {
          this.pendingImpressions = list;
          this.packState.set(0);
          this.packState.notify();
        }
        this.handler.removeMessages(101);
        this.lastFlushTime = System.currentTimeMillis();
        this.flushScheduled = false;
      }
      break;
    case 101:
      flushIfExpired();
      break;
    default:
      break;
    }
  }

  /**
   * Shown and hidden changes schedule the same flush, and visible is not used. Example: a change
   * at 0 s queues message 101 for 25 s, and further changes before then add nothing.
   */
  @Override
  public void onImpressionChanged(boolean visible)
  {
    if (!this.flushScheduled)
    {
      if (!this.handler.hasMessages(101))
        this.handler.sendEmptyMessageDelayed(101, 25000L);
      this.flushScheduled = true;
    }
  }

  /**
   * Sends one tracker's records straight to the item store under keyName and clears them. The
   * no-op tracker and other tracker types are ignored, and nothing is posted for an empty result
   * or a missing store.
   */
  public void reportImpression(ImpressionTracker impressionTracker, String keyName)
  {
    if ((impressionTracker == null) || (StringUtils.isEmpty(keyName)))
      return;
    ItemImpressionTracker tracker;
    if ((impressionTracker instanceof ItemImpressionTracker))
      tracker = (ItemImpressionTracker)impressionTracker;
    else
      tracker = null;
    if (tracker == null)
      return;
    int type = tracker.type;
    AbsDBHelper dbHelper = BaseAppData.getAppData().getItemStore((ContentType)null);
    JSONArray array = tracker.collectJson();
    if ((array != null) && (dbHelper != null) && (array.length() > 0))
    {
      ImpressionGroup group = new ImpressionGroup();
      group.keyName = keyName;
      group.listType = type;
      group.impression = array;
      group.time = getImpressionTime();
      ArrayList list = new ArrayList();
      list.add(group);
      dbHelper.postImpressions(list);
      if (Logger.debug())
        Logger.d("ImpressionHelper", type + " " + keyName + " impression " + array.toString());
    }
  }

  /**
   * Sends a snapshot only when an impression time has been set and at least 25 s have passed since
   * the last flush or pack. A call before an impression time is set clears flushScheduled, so the
   * next change schedules again; a call before 25 s have passed does nothing.
   */
  public void flushIfExpired()
  {
    long time = this.impressionTime.get();
    if (time > 0L)
    {
      long now = System.currentTimeMillis();
      if (now - this.lastFlushTime >= 25000L)
      {
        this.handler.removeMessages(101);
        this.lastFlushTime = now;
        sendImpressions(time);
        this.flushScheduled = false;
      }
    }
    else
    {
      this.flushScheduled = false;
    }
  }

  public long getImpressionTime()
  {
    return this.impressionTime.get();
  }
}
