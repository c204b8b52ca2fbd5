/*
 * Shows two groups of category items: the selected ones in categoryLayout and the rest in
 * moreCategoryLayout. Each group is mirrored by a list of ListEntry objects, selectedItems and
 * unselectedItems, which initViews fills from CategoryManager. A tap flips an entry's hidden flag,
 * moves it to the other list, adds a view to the destination group and posts a runnable to animate
 * it; busy blocks overlapping taps. A drag inside a group arrives through onItemAction, where
 * canSwap and swapChildren move the dragged child view and collectItems then rebuilds both lists
 * from view order. On pause, the selected list is written back to CategoryManager if a reorder
 * happened.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleListCallbacks;
import com.ss.android.article.base.app.CategoryFlowLayout;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.article.base.app.ListEntry;
import com.ss.android.article.base.app.OnItemActionListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.common.ui.view.GridFlowLayout;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SubscribeActivity extends BaseTitleActivity
  implements OnItemActionListener
{
  /**
   * Marks the activity busy while an animation it is attached to runs, and clears the flag when
   * that animation ends.
   */
  private final Animation.AnimationListener animationListener = new Animation.AnimationListener()
  {
    public void onAnimationEnd(Animation animation)
    {
      SubscribeActivity.this.busy = false;
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
      SubscribeActivity.this.busy = true;
    }
  };
  protected ArticleAppData appConfig;
  /**
   * Set by onItemTapped so that further taps are ignored; a tap on a view that carries no
   * ListEntry clears it at once.
   */
  boolean busy = false;
  protected CategoryFlowLayout categoryLayout;
  View categoryLayoutView;
  private CategoryManager categoryManager;
  /**
   * Entries switched into the selected group during this visit, in tap order. An entry switched
   * back is removed again, and onBackPressed reads the last one.
   */
  protected List changedItems = new ArrayList();
  /**
   * Set by a successful swapChildren; saveChanges writes nothing while it is false.
   */
  protected boolean dirty = false;
  private final View.OnClickListener itemClickListener = new View.OnClickListener()
  {
    public void onClick(View view)
    {
      SubscribeActivity.this.onItemTapped(view);
    }
  };
  private final View.OnLongClickListener itemLongClickListener = new ItemLongClickListener(this);
  /**
   * Window position of the tapped view, filled in onItemTapped as the start point of the moving
   * copy.
   */
  int[] location = new int[2];
  private LayoutInflater mInflater;
  private LinearLayout mainLayout;
  protected GridFlowLayout moreCategoryLayout;
  private TextView moreCategoryText;
  private TextView myCategoryText;
  protected TextView myCategoryTipText;
  private View separateLine;
  private View separateLine2;
  protected List selectedItems = new ArrayList();
  int[] temp1 = new int[2];
  int[] temp2 = new int[2];
  private TextView titleText2;
  protected List unselectedItems = new ArrayList();

  /**
   * On API 11 and later this opens the drag subclass, which relies on LayoutTransition from that
   * level; older devices get this class. Both slide in from the right.
   */
  public static void start(Activity activity)
  {
    if (Build.VERSION.SDK_INT >= 11)
    {
      activity.startActivity(new Intent(activity, SubscribeDragActivity.class));
      activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      return;
    }
    activity.startActivity(new Intent(activity, SubscribeActivity.class));
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  /**
   * Re-applies the themed item background and text color to every child. Each child must contain a
   * text_item TextView, or the setTextColor call fails.
   */
  private void applyGroupTheme(Resources resources, boolean nightMode, ViewGroup group)
  {
    if (group == null)
      return;
    int i = group.getChildCount();
    int j = 0;
    while (true)
    {
      if (j >= i)
        return;
      View itemView = group.getChildAt(j);
      TextView textView = (TextView)itemView.findViewById(R.id.text_item);
      ViewUtils.setBackgroundRes(itemView, ThemeUtils.getThemedResId(R.drawable.subscribe_item_bg, nightMode));
      textView.setTextColor(resources.getColorStateList(ThemeUtils.getThemedResId(R.color.subscribe_item_text_color, nightMode)));
      j++;
    }
  }

  /**
   * Moves a tapped entry to the other group. The hidden flag flips, the entry moves between
   * selectedItems and unselectedItems, and a new view is added to the destination group with its
   * text hidden.
   */
  void onItemTapped(View view)
  {
    int i = 0;
    if (this.busy)
      return;
    this.busy = true;
    Object tag = view.getTag();
    if (!(tag instanceof ListEntry))
    {
      this.busy = false;
      return;
    }
    ListEntry entry = (ListEntry)tag;
    // After the flip, true means the entry now belongs to the selected group, categoryLayout.
    entry.hidden = !entry.hidden;
    if (entry.hidden)
    {
      this.changedItems.add(entry);
      this.selectedItems.add(entry);
      this.unselectedItems.remove(entry);
      trackNavigation("subscribe_add_" + entry.title);
    }
    else
    {
      this.changedItems.remove(entry);
      this.unselectedItems.add(entry);
      this.selectedItems.remove(entry);
      trackNavigation("subscribe_remove_" + entry.title);
    }
    // The title view used by the moving copy gets the entry's display text.
    this.titleText2.setText(getItemTitle(entry));
    view.getLocationInWindow(this.location);
    final ViewGroup group;
    if (entry.hidden)
      group = this.categoryLayout;
    else
      group = this.moreCategoryLayout;
    int j = R.layout.subcribe_category_item;
    if (this.nightMode)
      j = R.layout.subcribe_category_item_night;
    View itemView = this.mInflater.inflate(j, null, false);
    TextView textView = (TextView)itemView.findViewById(R.id.text_item);
    textView.setText(getItemTitle(entry), TextView.BufferType.SPANNABLE);
    group.addView(itemView);
    itemView.setSelected(true);
    itemView.setEnabled(true);
    textView.setVisibility(View.INVISIBLE);
    // The new mark is VISIBLE (i is 0) for enabled entries and INVISIBLE otherwise.
    itemView.findViewById(R.id.icon_new).setVisibility(!entry.enabled ? 4 : i);
    // Posted so that it runs after the group has laid out the added view. Before that, its
    // position in the window would not be final. The moving copy flies from the tapped spot to it.
    group.post(new PostDragRunnable(this, group, itemView));
  }

  /**
   * Writes the selected group back to the manager: the titles of selected entries whose hidden
   * flag is true, in list order, then the set of locked titles. Because collectItems refreshes
   * selectedItems from view order after a drag, the saved order is the order on screen.
   */
  private void saveChanges()
  {
    if (!this.dirty)
      return;
    ArrayList titles = new ArrayList();
    HashSet lockedTitles = new HashSet();
    Iterator iterator = this.selectedItems.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        this.categoryManager.updateSubscribed(titles);
        this.categoryManager.updatePending(lockedTitles);
        return;
      }
      ListEntry entry = (ListEntry)iterator.next();
      if (entry.hidden)
        titles.add(entry.title);
      if (entry.locked)
        lockedTitles.add(entry.title);
    }
  }

  /**
   * Moves the view between absolute pixel offsets over 300 ms, easing in and out.
   */
  protected void animateItem(View itemView, float fromX, float fromY, float toX, float toY)
  {
    TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX, Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY);
    animation.setDuration(300L);
    animation.setInterpolator(new AccelerateDecelerateInterpolator());
    animation.setAnimationListener(new ItemAnimationListener(this));
    itemView.setAnimation(animation);
    animation.startNow();
  }

  protected void trackNavigation(String label)
  {
    EventLogger.onEvent(this, "navigation", label);
  }

  /**
   * Allows a swap only when both views carry ListEntry tags, are different views and have the same
   * hidden flag, meaning they are in the same group. The swap itself is done here, in the matching
   * layout.
   */
  protected boolean canSwap(View dragView, View targetView)
  {
    ListEntry targetEntry = null;
    ListEntry dragEntry;
    if ((dragView != null) && ((dragView.getTag() instanceof ListEntry)))
      dragEntry = (ListEntry)dragView.getTag();
    else
      dragEntry = null;
    if ((targetView != null) && ((targetView.getTag() instanceof ListEntry)))
      targetEntry = (ListEntry)targetView.getTag();
    if ((dragEntry == null) || (targetEntry == null))
      return false;
    if (targetView.equals(dragView))
      return false;
    if (dragEntry.hidden != targetEntry.hidden)
      return false;
    if (dragEntry.hidden)
      return swapChildren(targetView, dragView, this.categoryLayout);
    return swapChildren(targetView, dragView, this.moreCategoryLayout);
  }

  /**
   * With rebuild true, the group is cleared and one view is inflated per non-null entry, in list
   * order. With rebuild false, no child is added or changed; only visibility and layout are
   * refreshed.
   */
  protected void fillGroup(List items, ViewGroup group, boolean rebuild)
  {
    if ((group == null) || (items == null))
      return;
    if (rebuild)
      group.removeAllViews();
    int i = items.size();
    for (int j = 0; j < i; j++)
    {
      ListEntry entry = (ListEntry)items.get(j);
      if (entry == null)
        continue;
      // After removeAllViews this returns null, so a rebuild always inflates a fresh view.
      View itemView = group.getChildAt(j);
      if (itemView == null)
      {
        int k = R.layout.subcribe_category_item;
        if (this.nightMode)
          k = R.layout.subcribe_category_item_night;
        itemView = this.mInflater.inflate(k, null, false);
        itemView.setDrawingCacheEnabled(true);
      }
      if (rebuild)
      {
        itemView.findViewById(R.id.icon_new).setVisibility(entry.enabled ? 0 : 4);
        ((TextView)itemView.findViewById(R.id.text_item)).setText(getItemTitle(entry), TextView.BufferType.SPANNABLE);
        itemView.setTag(entry);
        group.addView(itemView);
        // Entries the manager reports as ordered are shown disabled and get no click or long-click
        // listener.
        if (this.categoryManager.isOrdered(entry.title))
        {
          itemView.setEnabled(false);
        }
        else
        {
          itemView.setOnClickListener(this.itemClickListener);
          // Here a long-click listener is set only for entries whose hidden flag is true.
          if (entry.hidden)
            itemView.setOnLongClickListener(this.itemLongClickListener);
        }
      }
    }
    // An empty list hides the group entirely.
    if (i > 0)
      group.setVisibility(View.VISIBLE);
    else
      group.setVisibility(View.GONE);
    group.requestLayout();
  }

  /**
   * Returns "" for null. For the title "news_local" it returns the local city name when that is
   * not empty; otherwise it returns the entry's extra text.
   */
  protected String getItemTitle(ListEntry entry)
  {
    String str;
    if (entry == null)
    {
      str = "";
    }
    else
    {
      String extra = entry.extra;
      if (entry.title.equals("news_local"))
      {
        str = this.appConfig.getLocalCityName();
        if (!StringUtils.isEmpty(str))
          return str;
      }
      str = extra;
    }
    return str;
  }

  @Override
  protected int getLayoutResId()
  {
    return R.layout.subscribe_activity;
  }

  @Override
  protected void initViews()
  {
    super.initViews();
    if (this.swipeOverlay != null)
      this.swipeOverlay.setDisllowInterceptEnabled(true);
    this.appConfig = ArticleAppData.getAppData();
    this.mInflater = LayoutInflater.from(this);
    this.mainLayout = ((LinearLayout)findViewById(R.id.subscribe_main_layout));
    this.titleText.setText(R.string.title_subscribe);
    this.categoryLayout = ((CategoryFlowLayout)findViewById(R.id.my_category));
    this.moreCategoryLayout = ((GridFlowLayout)findViewById(R.id.more_category));
    this.titleText2 = ((TextView)findViewById(R.id.text_item));
    this.categoryLayoutView = findViewById(R.id.category_layout);
    this.myCategoryText = ((TextView)findViewById(R.id.my_category_text));
    this.myCategoryTipText = ((TextView)findViewById(R.id.my_category_tip_text));
    this.moreCategoryText = ((TextView)findViewById(R.id.more_category_text));
    this.separateLine = findViewById(R.id.seperate_line);
    this.separateLine2 = findViewById(R.id.seperate_line2);
    this.categoryManager = CategoryManager.getInstance(this);
    // The selected list is built in a fixed order: the all entry, then the blog entry, then every
    // displayed entry whose hidden flag is true. Entries with the flag false go to the unselected
    // list.
    List entries = this.categoryManager.getDisplayEntries();
    ListEntry allEntry = this.categoryManager.getAllEntryIfSelected();
    if (allEntry != null)
      this.selectedItems.add(allEntry);
    ListEntry blogEntry = this.categoryManager.getBlogEntryIfSelected();
    if (entries != null)
    {
      // The blog entry is removed from the display list so that the loop below does not add it a
      // second time.
      if (blogEntry != null)
      {
        Iterator searchIterator = entries.iterator();
        ListEntry listedBlogEntry;
        do
        {
          if (!searchIterator.hasNext())
          {
            listedBlogEntry = null;
            break;
          }
          listedBlogEntry = (ListEntry)searchIterator.next();
        }
        while ((listedBlogEntry == null) || (!blogEntry.title.equals(listedBlogEntry.title)));
        if (listedBlogEntry != null)
          entries.remove(listedBlogEntry);
        this.selectedItems.add(blogEntry);
      }
    }
    else if (blogEntry != null)
    {
      this.selectedItems.add(blogEntry);
    }
    if (entries != null)
    {
      Iterator iterator = entries.iterator();
      while (iterator.hasNext())
      {
        ListEntry entry = (ListEntry)iterator.next();
        if (entry == null)
          continue;
        if (entry.hidden)
        {
          this.selectedItems.add(entry);
          continue;
        }
        this.unselectedItems.add(entry);
      }
    }
    fillGroup(this.selectedItems, this.categoryLayout, true);
    fillGroup(this.unselectedItems, this.moreCategoryLayout, true);
    this.categoryLayout.setOnCateDragListener(this);
  }

  /**
   * Rebuilds the list from the group's child tags in current view order, which is how a drag
   * reorder reaches the lists. It returns false and leaves the list untouched if the list is empty
   * or the group has no children.
   */
  protected boolean collectItems(ViewGroup group, List items)
  {
    if ((group == null) || (items.isEmpty()))
      return false;
    int i = group.getChildCount();
    if (i <= 0)
      return false;
    items.clear();
    for (int j = 0; ; j++)
    {
      if (j >= i)
      {
        // rebuild is false here, so this only refreshes visibility and layout.
        fillGroup(items, group, false);
        return true;
      }
      View child = group.getChildAt(j);
      if (child == null)
        continue;
      Object tag = child.getTag();
      if (!(tag instanceof ListEntry))
        continue;
      items.add((ListEntry)tag);
    }
  }

  /**
   * Handles drag callbacks. Code 1 hides the dragged view's label and reports whether it had one,
   * and code 2 tries a swap. Codes 3 and 4 show the label again, refresh both lists from view
   * order and deselect the dragged view. Any other code returns false.
   */
  @Override
  public boolean onItemAction(int code, View targetView, View dragView)
  {
    TextView label = null;
    if (dragView != null)
      label = (TextView)dragView.findViewById(R.id.text_item);
    boolean bool;
    switch (code)
    {
    case 1:
      if (label != null)
      {
        label.setVisibility(View.INVISIBLE);
        bool = true;
        break;
      }
      bool = false;
      break;
    case 2:
      bool = canSwap(dragView, targetView);
      break;
    case 3:
    case 4:
      if (label != null)
        label.setVisibility(View.VISIBLE);
      collectItems(this.categoryLayout, this.selectedItems);
      collectItems(this.moreCategoryLayout, this.unselectedItems);
      if (dragView != null)
        dragView.setSelected(false);
      bool = true;
      break;
    default:
      bool = false;
      break;
    }
    return bool;
  }

  @Override
  protected void applyTheme()
  {
    super.applyTheme();
    boolean bool = this.appConfig.isNightMode();
    Resources resources = getResources();
    this.myCategoryText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.subscribe_tip_text, bool)));
    this.myCategoryTipText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.subscribe_tip_text, bool)));
    this.moreCategoryText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.subscribe_tip_text, bool)));
    ViewUtils.setBackgroundColorRes(this.mainLayout, resources, ThemeUtils.getThemedResId(R.color.subscribe_bg, bool));
    ViewUtils.setBackgroundColorRes(this.separateLine, resources, ThemeUtils.getThemedResId(R.color.subscribe_seperate_line, bool));
    ViewUtils.setBackgroundColorRes(this.separateLine2, resources, ThemeUtils.getThemedResId(R.color.subscribe_seperate_line, bool));
    ViewUtils.setBackgroundRes(this.categoryLayoutView, ThemeUtils.getThemedResId(R.drawable.subscribe_item_bg, bool));
    ((TextView)this.categoryLayoutView.findViewById(R.id.text_item))
        .setTextColor(resources.getColorStateList(ThemeUtils.getThemedResId(R.color.subscribe_item_text_color, bool)));
    // Re-themes every item view in both groups.
    applyGroupTheme(resources, this.nightMode, this.categoryLayout);
    applyGroupTheme(resources, this.nightMode, this.moreCategoryLayout);
  }

  @Override
  public void onBackPressed()
  {
    // A second back press while the activity is finishing does nothing.
    if (isFinishing())
      return;
    ArticleListCallbacks listCallbacks = null;
    ArticleMainActivityBase mainActivity = this.appConfig.getActiveActivity();
    if ((mainActivity != null) && (mainActivity instanceof ArticleListCallbacks))
      listCallbacks = (ArticleListCallbacks)mainActivity;
    // Only the most recently selected entry is passed to removeCell, and only when the main
    // activity implements ArticleListCallbacks.
    if ((listCallbacks != null) && (this.changedItems != null) && (this.changedItems.size() > 0))
      listCallbacks.removeCell((ListEntry)this.changedItems.get(-1 + this.changedItems.size()));
    finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  /**
   * Changes are written into the manager first; then the "new" marks, seen here, are cleared and
   * saved.
   */
  @Override
  protected void onPause()
  {
    super.onPause();
    saveChanges();
    this.categoryManager.clearTipNew();

  }

  /**
   * Moves view2, the dragged view, to view1's index. With children [A, B, C, D], dragging B onto D
   * gives [A, C, D, B], and dragging D onto B gives [A, D, B, C]. Returns false when either view
   * is missing from the group or both are the same child.
   */
  protected boolean swapChildren(View view1, View view2, ViewGroup group)
  {
    if ((group == null) || (view1 == null) || (view2 == null))
      return false;
    int i = group.getChildCount();
    if (i <= 0)
      return false;
    int j = -1;
    int m = -1;
    // m ends as view1's index and j as view2's; the loop stops once both are found.
    for (int k = 0; k < i; k++)
    {
      View child = group.getChildAt(k);
      if (child != null)
      {
        if (child.equals(view1))
        {
          if (j >= 0)
          {
            m = k;
            break;
          }
          m = k;
        }
        if (child.equals(view2))
        {
          if (m >= 0)
          {
            j = k;
            break;
          }
          j = k;
        }
      }
    }
    if ((m >= 0) && (j >= 0) && (m != j))
    {
      view2.setSelected(true);
      view2.setEnabled(true);
      // Removing first shifts later children left. So the insert at m lands after the target when
      // moving forward and before it when moving backward.
      group.removeView(view2);
      group.addView(view2, m);
      this.dirty = true;
      return true;
    }
    return false;
  }
  
}
