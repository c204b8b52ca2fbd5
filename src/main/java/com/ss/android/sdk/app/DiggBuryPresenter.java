/*
 * Drives a pair of digg and bury buttons for one feed item and sends the user's vote to the
 * server. A click reaches onActionClicked through the two listeners. A first vote sets the item's
 * flag and count at once, redraws the buttons and hands the action to performAction. performAction
 * dispatches a local item event and starts an ItemActionThread, which reports back through the
 * handler. handleMessage routes each returned ActionRecord to handleSendResult, which handles
 * expired sharing platforms and session states, merges server counts into the item and dispatches
 * the result. Click handling and button drawing return early while no item is bound.
 */
package com.ss.android.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ss.android.common.app.ActivityHost;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.app.ActivityCallback;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.model.Platform;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements HandlerCallback so the SafeHandler built on this presenter delivers send results to
 * handleMessage.
 */
public class DiggBuryPresenter
  implements HandlerCallback
{
  protected final BaseAppData appManager;
  protected final TextView buryView;
  protected final View.OnClickListener buryClickListener = new BuryClickListener(this);
  protected final SpipeData actionManager;
  protected final Context context;
  protected final TextView diggView;
  protected final View.OnClickListener diggClickListener = new DiggClickListener(this);
  /**
   * Format strings that take the current count as their only argument; the done variants are used
   * for whichever vote the user has cast.
   */
  String buryDoneFormat;
  String buryFormat;
  /**
   * Weak reference to the creating activity, if it is one, so the presenter does not keep it
   * alive; used only to show expiry dialogs while that activity reports itself active.
   */
  private WeakReference activityRef;
  /**
   * Set only when the creating context implements ActivityCallback; showHint then reports through
   * it instead of a toast.
   */
  protected final ActivityCallback host;
  /**
   * Item bound by bind; itemTime is bound with it and forwarded to the send thread with each vote.
   */
  protected FeedItem item;
  protected long itemTime;
  /**
   * While true, updateButtons still redraws text and selection but leaves the enabled state of
   * both buttons unchanged.
   */
  protected boolean locked = false;
  /**
   * Passed to ItemActionThread so send results come back to handleMessage.
   */
  protected final Handler handler = new SafeHandler(this);
  String diggDoneFormat;
  String diggFormat;

  public DiggBuryPresenter(Context context, BaseAppData appManager, TextView diggView, TextView buryView)
  {
    if ((context instanceof ActivityCallback))
      this.host = ((ActivityCallback)context);
    else
      this.host = null;
    this.context = context.getApplicationContext();
    if ((context instanceof Activity))
      this.activityRef = new WeakReference((Activity)context);
    this.actionManager = SpipeData.getInstance();
    this.appManager = appManager;
    this.diggView = diggView;
    this.buryView = buryView;
    this.item = null;
    // Either view may be null; it then gets no listener, and updateButtons skips all drawing.
    if (this.diggView != null)
      this.diggView.setOnClickListener(this.diggClickListener);
    if (this.buryView != null)
      this.buryView.setOnClickListener(this.buryClickListener);
    this.diggFormat = context.getString(R.string.ss_action_digg_fmt);
    this.buryFormat = context.getString(R.string.ss_action_bury_fmt);
    this.diggDoneFormat = context.getString(R.string.ss_action_digg_done_fmt);
    this.buryDoneFormat = context.getString(R.string.ss_action_bury_done_fmt);
  }

  /**
   * Sends a digg without a presenter: the action name comes from platform index 7, no result
   * handler is attached and mode is 2. Nothing is sent when the name is empty or the network is
   * down, and the item's counts are left unchanged.
   */
  public static void sendDiggAction(FeedItem feedItem, long itemTime, Context context)
  {
    if (feedItem == null)
      return;
    String actionName = SpipeData.getPlatformName(7);
    if ((!StringUtils.isEmpty(actionName)) && (feedItem != null) && (NetworkUtils.isNetworkAvailable(context)))
    {
      long now = System.currentTimeMillis();
      new ItemActionThread(context, null, actionName, now, feedItem, itemTime, null, 2).execute();
    }
  }

  /**
   * Hook for subclasses; its result decides whether a repeated click also redraws the count text.
   */
  protected boolean isActionAllowed()
  {
    return true;
  }

  /**
   * Hook called after a vote has changed the item's flag and count, before the buttons are
   * redrawn.
   */
  protected void onButtonUpdated(TextView view, boolean digg)
  {
  }

  protected void refreshButtons()
  {
    updateButtons(true);
  }

  /**
   * Tells the user the item already has a vote: true picks the digg hint, false the bury hint.
   */
  protected void showHint(boolean digg)
  {
    int hintRes;
    if (digg)
      hintRes = R.string.ss_hint_digg;
    else
      hintRes = R.string.ss_hint_bury;
    if (this.host != null)
      this.host.onProgress(0, hintRes);
    else
      ViewUtils.showToast(this.context, hintRes, Gravity.CENTER);
  }

  /**
   * Requires the item and both views, which updateButtons checks first. Only one done format is
   * used and userDigg takes precedence, so with both flags set the bury button keeps the plain
   * format. Example: userDigg with diggCount 13 fills the digg-done format with 13 and the plain
   * bury format with buryCount.
   */
  protected void updateCounts()
  {
    String diggText = this.diggFormat;
    String buryText = this.buryFormat;
    if (this.item.userDigg)
      diggText = this.diggDoneFormat;
    else if (this.item.userBury)
      buryText = this.buryDoneFormat;
    this.diggView.setText(String.format(diggText, new Object[] { Integer.valueOf(this.item.diggCount) }));
    this.buryView.setText(String.format(buryText, new Object[] { Integer.valueOf(this.item.buryCount) }));
  }

  public void bind(FeedItem feedItem)
  {
    bind(feedItem, 0L);
  }

  /**
   * Replaces the bound item and its time, then redraws both buttons; a null item leaves the
   * buttons as they were.
   */
  public void bind(FeedItem feedItem, long time)
  {
    this.item = feedItem;
    this.itemTime = time;
    refreshButtons();
  }

  /**
   * Applies the vote locally before the server answers. Example: a digg on an item with diggCount
   * 12 sets userDigg, shows 13 and sends action 1; a bury raises buryCount the same way and sends
   * action 2. No check for an earlier vote is made here, since onActionClicked does that.
   */
  public void doDiggOrBury(boolean digg)
  {
    int action = 1;
    if (this.item == null)
      return;
    if (digg)
    {
      this.item.userDigg = true;
      this.item.diggCount = (1 + this.item.diggCount);
      onButtonUpdated(this.diggView, true);
      EventLogger.onEvent(this.context, "xiangping", "digg");
    }
    else
    {
      this.item.userBury = true;
      this.item.buryCount = (1 + this.item.buryCount);
      onButtonUpdated(this.buryView, false);
      EventLogger.onEvent(this.context, "xiangping", "bury");
      action = 2;
    }
    // The buttons are redrawn before sending, so the new count and disabled state appear at once
    // whatever the network does.
    refreshButtons();
    performAction(action, this.item, this.itemTime);
  }

  /**
   * Ignores failed sends, records without an item, and action names that map to no positive index.
   */
  void handleSendResult(boolean success, ActionRecord record)
  {
    boolean changed = false;
    if ((record == null) || (record.item == null) || (!success))
      return;
    int action = SpipeData.getPlatformIndex(record.action);
    if (action <= 0)
      return;
    FeedItem feedItem = record.item;
    // Platform handling runs only when the action was shared to at least one platform.
    if ((record.platforms != null) && (!record.platforms.isEmpty()))
    {
      boolean needRefresh;
      // Expired platforms arrive as one comma-separated string. Those names are left out of the
      // success toast, and dialogs and a session refresh follow only when that string is
      // non-empty.
      if (record.expired)
      {
        Set expiredSet = new HashSet();
        if (!StringUtils.isEmpty(record.expiredPlatform))
        {
          try
          {
            // A limit of -1 keeps trailing empty names instead of dropping them.
            String[] names = record.expiredPlatform.split(",", -1);
            if (names != null)
              expiredSet.addAll(Arrays.asList(names));
          }
          catch (Exception e)
          {
          }
          // Dialogs need a live activity that reports itself active; otherwise they are skipped,
          // but the session is still refreshed.
          if ((feedItem != null) && (this.actionManager != null) && (this.activityRef != null) && (this.activityRef.get() != null) && ((this.activityRef.get() instanceof ActivityHost)) && (((ActivityHost)this.activityRef.get()).isActive()))
            this.actionManager.showExpireDialogs(record.expiredPlatform, (Context)this.activityRef.get());
          needRefresh = true;
        }
        else
        {
          needRefresh = false;
        }
        StringBuffer buffer = new StringBuffer();
        boolean first = true;
        // Builds the toast text from the display names of platforms not in the expired set, joined
        // by the delimiter string; the toast is shown even when every platform expired and the
        // list is empty.
        for (Platform platform : (List<Platform>)record.platforms)
        {
          if (!expiredSet.contains(platform.key))
          {
            if (!first)
              buffer.append(this.context.getString(R.string.ss_send_success_delimiter));
            else
              first = false;
            buffer.append(this.context.getString(platform.nameResId));
          }
        }
        String text = String.format(this.context.getString(R.string.ss_send_success_pattern), new Object[] { buffer });
        ViewUtils.showToast(this.context, text);
      }
      else if (record.sessionState == 105)
      {
        // Session states 105 and 108 both refresh the session; 108 also shows expiry dialogs when
        // expired names were given.
        needRefresh = true;
      }
      else if (record.sessionState == 108)
      {
        if ((feedItem != null) && (this.actionManager != null) && (this.activityRef != null) && (this.activityRef.get() != null) && (!StringUtils.isEmpty(record.expiredPlatform)) && ((this.activityRef.get() instanceof ActivityHost)) && (((ActivityHost)this.activityRef.get()).isActive()))
          this.actionManager.showExpireDialogs(record.expiredPlatform, (Context)this.activityRef.get());
        needRefresh = true;
      }
      else
      {
        needRefresh = false;
      }
      if (needRefresh)
        this.actionManager.refreshSession(this.context);
    }
    // When the server reports no existing action, the item is dispatched with its counts unchanged
    // and the changed flag false.
    if (!record.actionExists)
    {
      this.appManager.dispatchItemEventWithFlag(action, record.groupId, feedItem, false);
    }
    else
    {
      // A server count below zero means absent. Digg and bury counts are only raised, never
      // lowered, so the local +1 survives a stale reply: a local 13 against a server 12 stays 13,
      // and a server 15 gives 15. changed is set for every present count, even when the local
      // value is kept.
      if (record.diggCount >= 0)
      {
        if (feedItem.diggCount < record.diggCount)
          feedItem.diggCount = record.diggCount;
        changed = true;
      }
      if (record.buryCount >= 0)
      {
        if (feedItem.buryCount < record.buryCount)
          feedItem.buryCount = record.buryCount;
        changed = true;
      }
      // The repin count is taken as given but kept at 1 or more while the user has repinned the
      // item.
      if (record.repinCount >= 0)
      {
        feedItem.repinCount = record.repinCount;
        if ((feedItem.userRepin) && (feedItem.repinCount <= 0))
          feedItem.repinCount = 1;
        changed = true;
      }
      if (record.commentCount >= 0)
      {
        feedItem.commentTotal = record.commentCount;
        changed = true;
      }
      this.appManager.dispatchItemEventWithFlag(action, record.groupId, feedItem, changed);
    }
  }

  @Override
  public void handleMessage(Message message)
  {
    boolean success;
    // 1005 and 1006 carry one ActionRecord and mark success or failure. 1033 carries a batch whose
    // records each give their own status, with 1005 meaning success. Other codes are ignored.
    switch (message.what)
    {
    case 1005:
      success = true;
      break;
    case 1006:
      success = false;
      break;
    case 1033:
      if ((message.obj instanceof ItemListHolder))
      {
        ItemListHolder holder = (ItemListHolder)message.obj;
        int size = holder.items.size();
        for (int i = 0; i < size; i++)
        {
          ActionRecord record = (ActionRecord)holder.items.get(i);
          handleSendResult(record.status == 1005, record);
        }
      }
      return;
    default:
      return;
    }
    if ((message.obj instanceof ActionRecord))
      handleSendResult(success, (ActionRecord)message.obj);
  }

  /**
   * Allows one vote per item. When either flag is already set, whichever button was clicked, the
   * buttons are redrawn and a hint for the existing vote is shown. The text is redrawn only if
   * isActionAllowed returns true.
   */
  public void onActionClicked(boolean digg)
  {
    if (this.item == null)
      return;
    if (this.item.userDigg)
    {
      updateButtons(isActionAllowed());
      showHint(true);
    }
    else if (this.item.userBury)
    {
      updateButtons(isActionAllowed());
      showHint(false);
    }
    else
    {
      doDiggOrBury(digg);
    }
  }

  /**
   * The shorter overloads default to time 0, no platforms, dispatchEvent true and mode 1.
   */
  public void performAction(int action, FeedItem feedItem)
  {
    performAction(action, feedItem, 0L, null);
  }

  public void performAction(int action, FeedItem feedItem, long time)
  {
    performAction(action, feedItem, time, null);
  }

  public void performAction(int action, FeedItem feedItem, long time, List platforms)
  {
    performAction(action, feedItem, time, platforms, true, 1);
  }

  /**
   * Does nothing when the action index has no name or the item is null. The local event is
   * dispatched before sending and uses the same timestamp that goes to the thread; without a
   * network the local event still happens but nothing is sent.
   */
  public void performAction(int action, FeedItem feedItem, long time, List platforms, boolean dispatchEvent, int mode)
  {
    String actionName = SpipeData.getPlatformName(action);
    if ((StringUtils.isEmpty(actionName)) || (feedItem == null))
      return;
    long now = System.currentTimeMillis();
    if (dispatchEvent)
      this.appManager.dispatchItemEvent(action, now, feedItem);
    // the first qzone_sns platform is not sent along
    if ((platforms != null) && (platforms.size() > 0))
    {
      // The removal changes the caller's list in place.
      Iterator iterator = platforms.iterator();
      while (iterator.hasNext())
      {
        if ("qzone_sns".equals(((Platform)iterator.next()).key))
        {
          iterator.remove();
          break;
        }
      }
    }
    if (NetworkUtils.isNetworkAvailable(this.context))
      new ItemActionThread(this.context, this.handler, actionName, now, feedItem, time, platforms, mode).execute();
  }

  /**
   * Needs an item and both views. Both buttons are deselected, then the one for the cast vote is
   * selected; both stay enabled only while no vote exists, and while locked their enabled state is
   * not touched.
   */
  protected void updateButtons(boolean updateText)
  {
    boolean enabled = false;
    if ((this.item == null) || (this.diggView == null) || (this.buryView == null))
      return;
    if (updateText)
      updateCounts();
    this.diggView.setSelected(false);
    this.buryView.setSelected(false);
    if (this.item.userDigg)
      this.diggView.setSelected(true);
    else if (this.item.userBury)
      this.buryView.setSelected(true);
    else
      enabled = true;
    if (!this.locked)
    {
      this.diggView.setEnabled(enabled);
      this.buryView.setEnabled(enabled);
    }
  }
}
