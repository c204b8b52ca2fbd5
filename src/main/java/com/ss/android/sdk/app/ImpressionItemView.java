/*
 * Base for a list screen that reports item impressions to an ImpressionTracker. startTracking and
 * stopTracking start and end impressions for every visible row, and onItemShown and onItemHidden
 * handle single rows. onMovedToScrapHeap ends a row's impression when the list recycles its view.
 * The tracker is fetched lazily from getTracker, which subclasses can override, and the ListView
 * is held only weakly. impressionStopped makes a repeated stopTracking a no-op.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ss.android.common.ui.view.ContextComponent;

import java.lang.ref.WeakReference;

public abstract class ImpressionItemView extends ContextComponent
  implements AbsListView.RecyclerListener, ImpressionListOwner
{
  protected boolean impressionStopped = true;
  protected WeakReference listViewRef;
  protected ImpressionTracker tracker;
  protected boolean trackEnabled = true;

  protected ImpressionItemView(Context context)
  {
    super(context);
  }

  private void ensureTracker()
  {
    if (this.tracker != null)
      return;
    this.tracker = getTracker();
  }

  @Override
  public boolean shouldTrackItem(int position, View view, ImpressionItem item)
  {
    return this.trackEnabled;
  }

  public ImpressionTracker getTracker()
  {
    return this.tracker;
  }

  @Override
  public boolean isImpressionEnabled()
  {
    return this.trackEnabled;
  }

  @Override
  public ListView getListView()
  {
    if (this.listViewRef != null)
      return (ListView)this.listViewRef.get();
    return null;
  }

  /**
   * Row views carry their ImpressionItem as tag. On recycling, the item's open span is closed and
   * its identity reset, so the reused view starts with no shown time or key.
   */
  @Override
  public void onMovedToScrapHeap(View view)
  {
    Object tag = null;
    if (view != null)
      tag = view.getTag();
    if ((tag instanceof ImpressionItem))
    {
      ImpressionItem item = (ImpressionItem)tag;
      onItemHidden(item);
      item.reset();
    }
  }

  protected void onItemHidden(ImpressionItem item)
  {
    ensureTracker();
    if ((this.tracker == null) || (item == null))
      return;
    this.tracker.stopItemImpression(item);
  }

  protected void onItemShown(ImpressionItem item)
  {
    ensureTracker();
    if ((this.tracker == null) || (item == null))
      return;
    this.tracker.startItemImpression(item);
    this.impressionStopped = false;
  }

  public void setListView(ListView listView)
  {
    WeakReference reference = null;
    if (listView != null)
      reference = new WeakReference(listView);
    this.listViewRef = reference;
  }

  public void startTracking()
  {
    ensureTracker();
    if (this.tracker == null)
      return;
    this.tracker.startListImpression(this);
    this.impressionStopped = false;
  }

  public void stopTracking()
  {
    if (this.impressionStopped)
      return;
    ensureTracker();
    if (this.tracker == null)
      return;
    this.tracker.stopListImpression(this);
    this.impressionStopped = true;
  }
}
