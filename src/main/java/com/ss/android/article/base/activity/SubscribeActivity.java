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
   * Taps are blocked for as long as an item animation runs. busy is cleared only when the
   * animation ends.
   */
  private final Animation.AnimationListener animationListener = new Animation.AnimationListener()
  {
    public void onAnimationEnd(Animation paramAnimation)
    {
      SubscribeActivity.this.busy = false;
    }

    public void onAnimationRepeat(Animation paramAnimation)
    {
    }

    public void onAnimationStart(Animation paramAnimation)
    {
      SubscribeActivity.this.busy = true;
    }
  };
  protected ArticleAppData appConfig;
  boolean busy = false;
  protected CategoryFlowLayout categoryLayout;
  View categoryLayoutView;
  private CategoryManager categoryManager;
  /**
   * Entries are added here when they become hidden and removed when un-hidden. onBackPressed reads
   * only the last one.
   */
  protected List changedItems = new ArrayList();
  protected boolean dirty = false;
  private final View.OnClickListener itemClickListener = new View.OnClickListener()
  {
    public void onClick(View paramView)
    {
      SubscribeActivity.this.onItemTapped(paramView);
    }
  };
  private final View.OnLongClickListener itemLongClickListener = new ItemLongClickListener(this);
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
   * From API 11 on, the drag subclass is started instead, because it uses LayoutTransition, which
   * needs API 11.
   */
  public static void start(Activity paramActivity)
  {
    if (Build.VERSION.SDK_INT >= 11)
    {
      paramActivity.startActivity(new Intent(paramActivity, SubscribeDragActivity.class));
      paramActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      return;
    }
    paramActivity.startActivity(new Intent(paramActivity, SubscribeActivity.class));
    paramActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  private void applyGroupTheme(Resources paramResources, boolean paramBoolean, ViewGroup paramViewGroup)
  {
    if (paramViewGroup == null)
      return;
    int i = paramViewGroup.getChildCount();
    int j = 0;
    while (true)
    {
      if (j >= i)
        return;
      View localView = paramViewGroup.getChildAt(j);
      TextView localTextView = (TextView)localView.findViewById(R.id.text_item);
      ViewUtils.setBackgroundRes(localView, ThemeUtils.getThemedResId(R.drawable.subscribe_item_bg, paramBoolean));
      localTextView.setTextColor(paramResources.getColorStateList(ThemeUtils.getThemedResId(R.color.subscribe_item_text_color, paramBoolean)));
      j++;
    }
  }

  /**
   * Moves the tapped entry to the other group by flipping its hidden flag, then animates a new
   * copy from the tap position. busy stays true until that animation ends. A second tap during
   * that time is ignored.
   */
  void onItemTapped(View paramView)
  {
    int i = 0;
    if (this.busy)
      return;
    this.busy = true;
    Object localObject = paramView.getTag();
    if (!(localObject instanceof ListEntry))
    {
      // busy must be reset here, because no animation will start to clear it.
      this.busy = false;
      return;
    }
    ListEntry localListEntry = (ListEntry)localObject;
    localListEntry.hidden = !localListEntry.hidden;
    // A hidden entry belongs to "my" categories (categoryLayout); a visible one belongs to the
    // "more" group.
    if (localListEntry.hidden)
    {
      this.changedItems.add(localListEntry);
      this.selectedItems.add(localListEntry);
      this.unselectedItems.remove(localListEntry);
      trackNavigation("subscribe_add_" + localListEntry.title);
    }
    else
    {
      this.changedItems.remove(localListEntry);
      this.unselectedItems.add(localListEntry);
      this.selectedItems.remove(localListEntry);
      trackNavigation("subscribe_remove_" + localListEntry.title);
    }
    this.titleText2.setText(getItemTitle(localListEntry));
    // The tap position is saved now, before any relayout, so the new view can start its flight
    // from where the user tapped.
    paramView.getLocationInWindow(this.location);
    final ViewGroup localViewGroup;
    if (localListEntry.hidden)
      localViewGroup = this.categoryLayout;
    else
      localViewGroup = this.moreCategoryLayout;
    int j = R.layout.subcribe_category_item;
    if (this.nightMode)
      j = R.layout.subcribe_category_item_night;
    View localView = this.mInflater.inflate(j, null, false);
    TextView localTextView = (TextView)localView.findViewById(R.id.text_item);
    localTextView.setText(getItemTitle(localListEntry), TextView.BufferType.SPANNABLE);
    localViewGroup.addView(localView);
    localView.setSelected(true);
    localView.setEnabled(true);
    // The label stays invisible during the flight.
    localTextView.setVisibility(View.INVISIBLE);
    localView.findViewById(R.id.icon_new).setVisibility(!localListEntry.enabled ? 4 : i);
    // Posted so that it runs after the group has laid out the added view. Before that, its
    // position in the window would not be final. The moving copy flies from the tapped spot to it.
    localViewGroup.post(new PostDragRunnable(this, localViewGroup, localView));
  }

  /**
   * Only runs after a swap has set dirty. Plain taps alone never cause a save here.
   */
  private void saveChanges()
  {
    if (!this.dirty)
      return;
    // Titles are saved in display order, and only for hidden entries. Locked titles are saved as a
    // separate set.
    ArrayList localArrayList1 = new ArrayList();
    HashSet localHashSet = new HashSet();
    Iterator localIterator = this.selectedItems.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
      {
        this.categoryManager.updateSubscribed(localArrayList1);
        this.categoryManager.updatePending(localHashSet);
        return;
      }
      ListEntry localListEntry = (ListEntry)localIterator.next();
      if (localListEntry.hidden)
        localArrayList1.add(localListEntry.title);
      if (localListEntry.locked)
        localHashSet.add(localListEntry.title);
    }
  }

  protected void animateItem(View paramView, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(Animation.ABSOLUTE, paramFloat1, Animation.ABSOLUTE, paramFloat3, Animation.ABSOLUTE, paramFloat2, Animation.ABSOLUTE, paramFloat4);
    localTranslateAnimation.setDuration(300L);
    localTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    localTranslateAnimation.setAnimationListener(new ItemAnimationListener(this));
    paramView.setAnimation(localTranslateAnimation);
    localTranslateAnimation.startNow();
  }

  protected void trackNavigation(String paramString)
  {
    EventLogger.onEvent(this, "navigation", paramString);
  }

  /**
   * A swap is allowed only when both views carry a ListEntry tag, are not the same view, and share
   * the same hidden state, which means they are in the same group. The arguments are passed to
   * swapChildren in reverse order.
   */
  protected boolean canSwap(View paramView1, View paramView2)
  {
    ListEntry localListEntry1 = null;
    ListEntry localListEntry2;
    if ((paramView1 != null) && ((paramView1.getTag() instanceof ListEntry)))
      localListEntry2 = (ListEntry)paramView1.getTag();
    else
      localListEntry2 = null;
    if ((paramView2 != null) && ((paramView2.getTag() instanceof ListEntry)))
      localListEntry1 = (ListEntry)paramView2.getTag();
    if ((localListEntry2 == null) || (localListEntry1 == null))
      return false;
    if (paramView2.equals(paramView1))
      return false;
    if (localListEntry2.hidden != localListEntry1.hidden)
      return false;
    if (localListEntry2.hidden)
      return swapChildren(paramView2, paramView1, this.categoryLayout);
    return swapChildren(paramView2, paramView1, this.moreCategoryLayout);
  }

  /**
   * When rebuild is true, all children are removed first. getChildAt then returns null, so every
   * entry gets a freshly inflated view. When rebuild is false, existing views are kept, and only
   * the group's visibility and layout are refreshed.
   */
  protected void fillGroup(List paramList, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    if ((paramViewGroup == null) || (paramList == null))
      return;
    if (paramBoolean)
      paramViewGroup.removeAllViews();
    int i = paramList.size();
    for (int j = 0; j < i; j++)
    {
      ListEntry localListEntry = (ListEntry)paramList.get(j);
      // A null entry is skipped, but its index still counts, so the child index stays aligned with
      // the list index.
      if (localListEntry == null)
        continue;
      View localView = paramViewGroup.getChildAt(j);
      if (localView == null)
      {
        int k = R.layout.subcribe_category_item;
        if (this.nightMode)
          k = R.layout.subcribe_category_item_night;
        localView = this.mInflater.inflate(k, null, false);
        localView.setDrawingCacheEnabled(true);
      }
      if (paramBoolean)
      {
        localView.findViewById(R.id.icon_new).setVisibility(localListEntry.enabled ? 0 : 4);
        ((TextView)localView.findViewById(R.id.text_item)).setText(getItemTitle(localListEntry), TextView.BufferType.SPANNABLE);
        localView.setTag(localListEntry);
        paramViewGroup.addView(localView);
        // Fixed categories are disabled and get no listeners, so they can be neither tapped nor
        // dragged. Long press, which starts a drag, is given only to hidden entries.
        if (this.categoryManager.isOrdered(localListEntry.title))
        {
          localView.setEnabled(false);
        }
        else
        {
          localView.setOnClickListener(this.itemClickListener);
          if (localListEntry.hidden)
            localView.setOnLongClickListener(this.itemLongClickListener);
        }
      }
    }
    // An empty group is set to GONE so that it takes no space.
    if (i > 0)
      paramViewGroup.setVisibility(View.VISIBLE);
    else
      paramViewGroup.setVisibility(View.GONE);
    paramViewGroup.requestLayout();
  }

  /**
   * A null entry gives "". The local-news entry shows the city name when that name is non-empty.
   * Every other case shows extra.
   */
  protected String getItemTitle(ListEntry paramListEntry)
  {
    String str;
    if (paramListEntry == null)
    {
      str = "";
    }
    else
    {
      String localExtra = paramListEntry.extra;
      if (paramListEntry.title.equals("news_local"))
      {
        str = this.appConfig.getLocalCityName();
        if (!StringUtils.isEmpty(str))
          return str;
      }
      str = localExtra;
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
    List localList = this.categoryManager.getDisplayEntries();
    // Order matters here: the first category comes first and the second category second, then the
    // rest. The second category is removed from the list so it is not added twice.
    ListEntry localListEntry1 = this.categoryManager.getAllEntryIfSelected();
    if (localListEntry1 != null)
      this.selectedItems.add(localListEntry1);
    ListEntry localListEntry2 = this.categoryManager.getBlogEntryIfSelected();
    if (localList != null)
    {
      if (localListEntry2 != null)
      {
        Iterator localIterator2 = localList.iterator();
        ListEntry localListEntry4;
        do
        {
          if (!localIterator2.hasNext())
          {
            localListEntry4 = null;
            break;
          }
          localListEntry4 = (ListEntry)localIterator2.next();
        }
        while ((localListEntry4 == null) || (!localListEntry2.title.equals(localListEntry4.title)));
        if (localListEntry4 != null)
          localList.remove(localListEntry4);
        this.selectedItems.add(localListEntry2);
      }
    }
    else if (localListEntry2 != null)
    {
      this.selectedItems.add(localListEntry2);
    }
    // The remaining entries are split into the two groups by their hidden flag.
    if (localList != null)
    {
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        ListEntry localListEntry3 = (ListEntry)localIterator.next();
        if (localListEntry3 == null)
          continue;
        if (localListEntry3.hidden)
        {
          this.selectedItems.add(localListEntry3);
          continue;
        }
        this.unselectedItems.add(localListEntry3);
      }
    }
    fillGroup(this.selectedItems, this.categoryLayout, true);
    fillGroup(this.unselectedItems, this.moreCategoryLayout, true);
    this.categoryLayout.setOnCateDragListener(this);
  }

  /**
   * Rebuilds the list in the order the children now have on screen, using each view's tag. It
   * returns false and changes nothing for a null group, an empty list, or a group with no
   * children. fillGroup is then called with rebuild false, so the views are not re-added.
   */
  protected boolean collectItems(ViewGroup paramViewGroup, List paramList)
  {
    if ((paramViewGroup == null) || (paramList.isEmpty()))
      return false;
    int i = paramViewGroup.getChildCount();
    if (i <= 0)
      return false;
    paramList.clear();
    for (int j = 0; ; j++)
    {
      if (j >= i)
      {
        fillGroup(paramList, paramViewGroup, false);
        return true;
      }
      View localView = paramViewGroup.getChildAt(j);
      if (localView == null)
        continue;
      Object localObject = localView.getTag();
      if (!(localObject instanceof ListEntry))
        continue;
      paramList.add((ListEntry)localObject);
    }
  }

  /**
   * Code 1 hides the dragged view's label. Code 2 asks for a swap. Codes 3 and 4 restore the label
   * and sync both lists with the new on-screen order.
   */
  @Override
  public boolean onItemAction(int paramInt, View paramView1, View paramView2)
  {
    TextView localTextView = null;
    if (paramView2 != null)
      localTextView = (TextView)paramView2.findViewById(R.id.text_item);
    boolean bool;
    switch (paramInt)
    {
    case 1:
      if (localTextView != null)
      {
        localTextView.setVisibility(View.INVISIBLE);
        bool = true;
        break;
      }
      bool = false;
      break;
    case 2:
      bool = canSwap(paramView2, paramView1);
      break;
    case 3:
    case 4:
      if (localTextView != null)
        localTextView.setVisibility(View.VISIBLE);
      collectItems(this.categoryLayout, this.selectedItems);
      collectItems(this.moreCategoryLayout, this.unselectedItems);
      if (paramView2 != null)
        paramView2.setSelected(false);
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
    Resources localResources = getResources();
    this.myCategoryText.setTextColor(localResources.getColor(ThemeUtils.getThemedResId(R.color.subscribe_tip_text, bool)));
    this.myCategoryTipText.setTextColor(localResources.getColor(ThemeUtils.getThemedResId(R.color.subscribe_tip_text, bool)));
    this.moreCategoryText.setTextColor(localResources.getColor(ThemeUtils.getThemedResId(R.color.subscribe_tip_text, bool)));
    ViewUtils.setBackgroundColorRes(this.mainLayout, localResources, ThemeUtils.getThemedResId(R.color.subscribe_bg, bool));
    ViewUtils.setBackgroundColorRes(this.separateLine, localResources, ThemeUtils.getThemedResId(R.color.subscribe_seperate_line, bool));
    ViewUtils.setBackgroundColorRes(this.separateLine2, localResources, ThemeUtils.getThemedResId(R.color.subscribe_seperate_line, bool));
    ViewUtils.setBackgroundRes(this.categoryLayoutView, ThemeUtils.getThemedResId(R.drawable.subscribe_item_bg, bool));
    ((TextView)this.categoryLayoutView.findViewById(R.id.text_item))
        .setTextColor(localResources.getColorStateList(ThemeUtils.getThemedResId(R.color.subscribe_item_text_color, bool)));
    applyGroupTheme(localResources, this.nightMode, this.categoryLayout);
    applyGroupTheme(localResources, this.nightMode, this.moreCategoryLayout);
  }

  @Override
  public void onBackPressed()
  {
    if (isFinishing())
      return;
    ArticleListCallbacks localArticleListCallbacks = null;
    ArticleMainActivityBase localArticleMainActivityBase = this.appConfig.getActiveActivity();
    if ((localArticleMainActivityBase != null) && (localArticleMainActivityBase instanceof ArticleListCallbacks))
      localArticleListCallbacks = (ArticleListCallbacks)localArticleMainActivityBase;
    // Only the most recently changed entry is passed to removeCell.
    if ((localArticleListCallbacks != null) && (this.changedItems != null) && (this.changedItems.size() > 0))
      localArticleListCallbacks.removeCell((ListEntry)this.changedItems.get(-1 + this.changedItems.size()));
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
   * Moves view2 into view1's index. The loop stops as soon as both are found. For example, with
   * children [A, B, C], view1 = C at index 2 and view2 = A at index 0: removing A gives [B, C],
   * and inserting at 2 gives [B, C, A].
   */
  protected boolean swapChildren(View paramView1, View paramView2, ViewGroup paramViewGroup)
  {
    if ((paramViewGroup == null) || (paramView1 == null) || (paramView2 == null))
      return false;
    int i = paramViewGroup.getChildCount();
    if (i <= 0)
      return false;
    int j = -1;
    int m = -1;
    for (int k = 0; k < i; k++)
    {
      View localView = paramViewGroup.getChildAt(k);
      if (localView != null)
      {
        if (localView.equals(paramView1))
        {
          if (j >= 0)
          {
            m = k;
            break;
          }
          m = k;
        }
        if (localView.equals(paramView2))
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
      // dirty is set only when a move really happens, so saveChanges writes only after a reorder.
      paramView2.setSelected(true);
      paramView2.setEnabled(true);
      paramViewGroup.removeView(paramView2);
      paramViewGroup.addView(paramView2, m);
      this.dirty = true;
      return true;
    }
    return false;
  }
  
}
