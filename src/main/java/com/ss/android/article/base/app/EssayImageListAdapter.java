package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.common.app.LifecycleCallback;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.app.GroupImageLoader;
import com.ss.android.newmedia.app.NetworkMode;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.app.ImpressionItemView;
import com.ss.android.sdk.app.ImpressionManager;
import com.ss.android.sdk.app.ImpressionTracker;
import com.ss.android.sdk.app.ImpressionItem;
import com.ss.android.sdk.app.ItemStatsTask;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.feed.CountsUpdate;
import com.ss.android.sdk.feed.CommentGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * List adapter for essay and image feed items, grouped into day sections, tracking impressions and
 * refreshing digg and bury counts in batches.
 */
public class EssayImageListAdapter extends ImpressionItemView implements AbsListView.RecyclerListener, LifecycleCallback, HandlerCallback
{
  private String category;
  private final Calendar calendar = Calendar.getInstance();
  private final Date date = new Date();
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
  protected boolean active = true;
  protected boolean enabled = true;
  protected List items = new ArrayList();
  protected EssayActionListener eventListener;
  protected ImageFileHelper essayHelper;
  protected EssayListener clickHandler;
  protected AvatarCache imageTask;
  protected LayoutInflater inflater;
  protected GroupImageLoader largeImageLoader;
  ColorFilter nightFilter;
  protected StringPairCallback imageOptions;
  protected ArticleAppData settings;
  protected GroupImageLoader smallImageLoader;
  private ContentType contentType;
  private NetworkMonitor diggHelper;
  private int imageWidth;
  private boolean running = false;
  SafeHandler recycleHelper = new SafeHandler(this);
  private String[] weekdayNames;
  private boolean useAlternateTime = false;
  private boolean showSections = false;
  final ImageLoadGate visibilityGate;
  
  public EssayImageListAdapter(Activity paramActivity, ImageLoadGate paramImageLoadGate, StringPairCallback paramStringPairCallback, EssayListener paramEssayListener, EssayActionListener paramEssayActionListener, ContentType paramContentType, NetworkMonitor paramNetworkMonitor, boolean paramBoolean)
  {
    super(paramActivity);
    this.items = new ArrayList();
    this.inflater = LayoutInflater.from(paramActivity);
    this.essayHelper = new ImageFileHelper(this.context);
    this.imageTask = new AvatarCache();
    this.imageOptions = paramStringPairCallback;
    this.clickHandler = paramEssayListener;
    this.eventListener = paramEssayActionListener;
    this.settings = ArticleAppData.getAppData();
    this.contentType = paramContentType;
    this.diggHelper = paramNetworkMonitor;
    this.useAlternateTime = paramBoolean;
    Resources localResources = paramActivity.getResources();
    // Small images are capped at 80dp wide and three times that tall; large images use the screen
    // width minus the item padding, with no height cap.
    int i = (int)ViewUtils.dip2Px(this.context, 80.0F);
    this.smallImageLoader = new GroupImageLoader(paramActivity, this.imageTask, 4, 8, 1, this.essayHelper, i, i * 3);
    this.imageWidth = (localResources.getDisplayMetrics().widthPixels - localResources.getDimensionPixelOffset(R.dimen.essay_image_item_total_padding));
    this.largeImageLoader = new GroupImageLoader(paramActivity, this.imageTask, 4, 8, 2, this.essayHelper, this.imageWidth, -1, R.drawable.clip_progress_listpage);
    this.weekdayNames = paramActivity.getResources().getStringArray(R.array.weekday_names);
    this.nightFilter = ArticleAppData.getNightColorFilter();
    this.visibilityGate = paramImageLoadGate;
  }
  
  private void applySectionTheme(boolean paramBoolean, EssaySectionViewHolder paramSectionViewHolder3)
  {
    Resources localResources = this.context.getResources();
    ViewUtils.setBackgroundResource(paramSectionViewHolder3.background, ThemeUtils.getThemeResource(R.drawable.bg_date, paramBoolean));
    paramSectionViewHolder3.divider.setBackgroundColor(localResources.getColor(ThemeUtils.getThemeResource(R.color.divider, paramBoolean)));
    paramSectionViewHolder3.day.setTextColor(localResources.getColor(ThemeUtils.getThemeResource(R.color.list_section_text_color, paramBoolean)));
    paramSectionViewHolder3.title.setTextColor(localResources.getColor(ThemeUtils.getThemeResource(R.color.list_section_text_color, paramBoolean)));
  }
  
  private void applyItemTheme(boolean paramBoolean, EssayItemHolder paramEssayItemHolder)
  {
    Resources localResources = this.context.getResources();
    paramEssayItemHolder.contentText.setTextColor(localResources.getColor(ThemeUtils.getThemeResource(R.color.list_item_essay_content, paramBoolean)));
    paramEssayItemHolder.adContentText.setTextColor(localResources.getColor(ThemeUtils.getThemeResource(R.color.list_item_essay_content, paramBoolean)));
    paramEssayItemHolder.repostButton.setImageDrawable(localResources.getDrawable(ThemeUtils.getThemeResource(R.drawable.essay_image_list_repost_btn, paramBoolean)));
    ViewUtils.setBackgroundResource(paramEssayItemHolder.repostButton, ThemeUtils.getThemeResource(R.drawable.essay_image_list_btn, paramBoolean));
    ViewUtils.setBackgroundResource(paramEssayItemHolder.allLayout, ThemeUtils.getThemeResource(R.drawable.essaybg_listpage_normal, paramBoolean));
    ViewUtils.setBackgroundResource(paramEssayItemHolder.diggText, ThemeUtils.getThemeResource(R.drawable.essay_image_list_btn, paramBoolean));
    ViewUtils.setBackgroundResource(paramEssayItemHolder.buryText, ThemeUtils.getThemeResource(R.drawable.essay_image_list_btn, paramBoolean));
    ViewUtils.setBackgroundResource(paramEssayItemHolder.favoriteButton, ThemeUtils.getThemeResource(R.drawable.essay_image_list_btn, paramBoolean));
    ViewUtils.setBackgroundResource(paramEssayItemHolder.commentText, ThemeUtils.getThemeResource(R.drawable.essay_image_list_comment_btn, paramBoolean));
    ViewUtils.setBackgroundResource(paramEssayItemHolder.contentImage, ThemeUtils.getThemeResource(R.drawable.image_holder_listpage, paramBoolean));
    ViewUtils.setBackgroundResource(paramEssayItemHolder.adButton, ThemeUtils.getThemeResource(R.drawable.essay_image_list_btn, paramBoolean));
    paramEssayItemHolder.diggText.setTextColor(localResources.getColorStateList(ThemeUtils.getThemeResource(R.color.essay_image_list_diggbury, paramBoolean)));
    paramEssayItemHolder.buryText.setTextColor(localResources.getColorStateList(ThemeUtils.getThemeResource(R.color.essay_image_list_diggbury, paramBoolean)));
    paramEssayItemHolder.diggText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getThemeResource(R.drawable.essay_image_list_digg_icon, paramBoolean), 0, 0, 0);
    paramEssayItemHolder.buryText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getThemeResource(R.drawable.essay_image_list_bury_icon, paramBoolean), 0, 0, 0);
    paramEssayItemHolder.diggAnimView.setTextColor(localResources.getColor(ThemeUtils.getThemeResource(R.color.anim_increase_text, paramBoolean)));
    paramEssayItemHolder.buryAnimView.setTextColor(localResources.getColor(ThemeUtils.getThemeResource(R.color.anim_increase_text, paramBoolean)));
  }
  
  @Override
  protected View getDataView(int paramInt, View paramView, ViewGroup paramViewGroup, boolean paramBoolean1, boolean paramBoolean2)
  {
    ArticleImageInfo localArticleImageInfo = (ArticleImageInfo)this.items.get(paramInt);
    EssayItemHolder localEssayItemHolder;
    // A recycled view whose tag is not an EssayItemHolder (for example a section view) is dropped
    // and a fresh item view is inflated.
    if (paramView != null)
    {
      Object localObject = paramView.getTag();
      localEssayItemHolder = null;
      if ((localObject instanceof EssayItemHolder))
      {
        localEssayItemHolder = (EssayItemHolder)localObject;
      }
      else
      {
        paramView = null;
      }
    }
    else 
    {
      localEssayItemHolder = null;
      paramView = null;
    }
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.essay_image_list_item, paramViewGroup, false);
      localEssayItemHolder = new EssayItemHolder(this.context, this.imageOptions, this.clickHandler, this.eventListener, this.smallImageLoader, this.largeImageLoader, this.imageWidth, this.contentType, this.diggHelper, this.useAlternateTime);
      localEssayItemHolder.initViews(paramView);
      paramView.setTag(localEssayItemHolder);
    }
    if (this.showSections) {
      localEssayItemHolder.favoriteDelButton.setVisibility(View.VISIBLE);
    } else {
      localEssayItemHolder.favoriteDelButton.setVisibility(View.GONE);
    }
    localEssayItemHolder.bind(localArticleImageInfo, paramBoolean1, paramBoolean2);
    // Theme colors and night filters are reapplied only when the holder's stored mode differs, so
    // a recycled view already in the current mode skips the resource lookups.
    if (localEssayItemHolder.selected != this.settings.isNightModeToggled())
    {
      localEssayItemHolder.selected = this.settings.isNightModeToggled();
      applyItemTheme(this.settings.isNightModeToggled(), localEssayItemHolder);
      if (this.settings.isNightModeToggled())
      {
        localEssayItemHolder.contentImage.setColorFilter(this.nightFilter);
        localEssayItemHolder.adImage.setColorFilter(this.nightFilter);
        localEssayItemHolder.adLargeImage.setColorFilter(this.nightFilter);
      }
      else
      {
        localEssayItemHolder.contentImage.setColorFilter(null);
        localEssayItemHolder.adImage.setColorFilter(null);
        localEssayItemHolder.adLargeImage.setColorFilter(null);
      }
    }
    // Every bind may start a stats request for nearby items, so binding is gated by network
    // availability and by the refresh check in preloadAround.
    preloadAround(paramInt);
    localEssayItemHolder.setIdentity(1, String.valueOf(localArticleImageInfo.itemId));
    if (isImpressionEnabled()) {
      onItemShown(localEssayItemHolder);
    }
    return paramView;
  }
  
  @Override
  protected View newSectionView(Context paramContext, ViewGroup paramViewGroup)
  {
    View localView = this.inflater.inflate(R.layout.list_item_section, paramViewGroup, false);
    EssaySectionViewHolder localSectionViewHolder3 = new EssaySectionViewHolder();
    localSectionViewHolder3.title = ((TextView)localView.findViewById(R.id.section_text));
    localSectionViewHolder3.day = ((TextView)localView.findViewById(R.id.section_day));
    localSectionViewHolder3.background = localView.findViewById(R.id.section_bg);
    localSectionViewHolder3.divider = localView.findViewById(R.id.section_divider);
    localView.setTag(localSectionViewHolder3);
    return localView;
  }
  
  @Override
  public Object getDataItem(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= this.items.size())) {
      return null;
    }
    return this.items.get(paramInt);
  }
  
  public void ensureTracker()
  {
    this.active = true;
    this.largeImageLoader.resume();
    this.smallImageLoader.resume();
    // Image content, or any Wi-Fi connection, always loads large images; otherwise flow mode 1
    // always loads, 0 loads on Wi-Fi only, 2 never loads, and any other value leaves the current
    // policy unchanged.
    if ((this.contentType == ContentType.IMAGE) || (NetworkUtils.isWifi(this.context))) {
      this.largeImageLoader.setLoadPolicy(NetworkMode.ALWAYS);
    } else {
      switch (this.settings.getFlowMode()) {
      default: 
        break;
      case 1: 
        this.largeImageLoader.setLoadPolicy(NetworkMode.ALWAYS);
        break;
      case 0: 
        this.largeImageLoader.setLoadPolicy(NetworkMode.WIFI_ONLY);
        break;
      case 2: 
        this.largeImageLoader.setLoadPolicy(NetworkMode.NEVER);
      }
    }
    this.running = true;
    startTracking();
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // Messages that arrive after onDestroy are ignored, so late network results never touch
    // released loaders.
    if (!this.active) {
      return;
    }
    boolean bool = true;
    switch (paramMessage.what)
    {
    default: 
      break;
    // 1014 is the failure case: it falls into 1013 with bool false, so refresh marks are cleared
    // but no counts are applied.
    case 1014: 
      bool = false;
      // falls through
    case 1013: 
      if ((paramMessage.obj instanceof CommentGroup)) {
        applyDiggUpdate(bool, (CommentGroup)paramMessage.obj);
      }
      break;
    }
  }
  
  public void setCategory(String paramString)
  {
    this.category = paramString;
  }
  
  /**
   * The list is copied rather than kept; a null argument leaves the adapter empty.
   */
  public void setItems(List paramList)
  {
    this.items.clear();
    if (null != paramList) {
      this.items.addAll(paramList);
    }
  }
  
  public void setShowSections(boolean paramBoolean)
  {
    if (paramBoolean != this.showSections)
    {
      this.showSections = paramBoolean;
      notifyDataSetChanged();
    }
  }
  
  protected void bindSection(boolean paramBoolean, int position, View itemView, Long paramLong)
  {
    EssaySectionViewHolder holder = (EssaySectionViewHolder) itemView.getTag();
    // The payload is in seconds; for example 1700000000 becomes 1700000000000 ms.
    long l = paramLong.longValue() * 1000L;
    calendar.setTimeInMillis(l);
    date.setTime(l);
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(dateFormat.format(date));
    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so it maps to indexes 0 to 6 of
    // weekdayNames; the bounds check covers a shorter array.
    int j = calendar.get(7) - 1;
    if ((weekdayNames != null) && (j >= 0) && (j < weekdayNames.length)) {
      // The separator is the ideographic space U+3000.
      localStringBuilder.append("\u3000").append(weekdayNames[j]);
    }

    holder.title.setText(localStringBuilder.toString());

    int j1 = calendar.get(1);
    int j2 = calendar.get(6);
    long l2 = System.currentTimeMillis();

    int res = 0;

    // Only times from one day in the future to three days in the past get a relative label;
    // 259200000 ms is 3 days and 86400000 ms is 1 day.
    if (l2 - l < 259200000L && l2 - l > -86400000L) {
      // More than one day old can only be "day before" when the calendar day matches now minus two
      // days (172800000 ms); otherwise the label stays empty.
      if (l2 - l > 86400000L) {
        calendar.setTimeInMillis(l2 - 172800000L);
        int j3 = calendar.get(1);
        int j4 = calendar.get(6);
        if (j1 == j3 && j2 == j4)
          res = R.string.day_before;
      } else {
        // Within a day of now, the calendar day decides between today and yesterday, so an item
        // from 23 hours ago before midnight shows as yesterday.
        calendar.setTimeInMillis(l2);
        int j5 = calendar.get(1);
        int j6 = calendar.get(6);
        if (j1 == j5 && j2 == j6) {
          res = R.string.day_today;
        } else {
          calendar.setTimeInMillis(l2 - 86400000L);
          int j7 = calendar.get(1);
          int j8 = calendar.get(6);
          if (j1 == j7 && j2 == j8) {
            res = R.string.day_yesterday;
          }
        }
      }
    }

    // Resource id 0 means no label, and the text is cleared so a recycled header does not keep an
    // old label.
    if (res > 0)
      holder.day.setText(res);
    else {
      holder.day.setText("");
    }

    if (holder.nightMode != settings.isNightModeToggled()) {
      holder.nightMode = settings.isNightModeToggled();
      applySectionTheme(settings.isNightModeToggled(), holder);
    }
  }

  @Override
  protected void bindSectionView(boolean paramBoolean, int position, View itemView, Object payload) {
    bindSection(paramBoolean, position, itemView, (Long) payload);
  }
  
  void applyDiggUpdate(boolean paramBoolean, CommentGroup paramUpdate)
  {
    Iterator localIterator = paramUpdate.items.iterator();
    while (localIterator.hasNext())
    {
      FeedItem localFeedItem = (FeedItem)localIterator.next();
      // Only items whose refresh mark equals this request's time are released, so a newer pending
      // request for the same item keeps its mark.
      if (localFeedItem.nextRefreshAt == paramUpdate.groupId) {
        localFeedItem.nextRefreshAt = 0L;
      }
    }
    if (paramBoolean)
    {
      long l = paramUpdate.groupId;
      Map localMap = paramUpdate.attributes;
      if (!localMap.isEmpty())
      {
        Iterator localCountsIterator = localMap.values().iterator();
        while (localCountsIterator.hasNext())
        {
          CountsUpdate localCountsUpdate = (CountsUpdate)localCountsIterator.next();
          FeedItem localItem = localCountsUpdate.item;
          // Counts apply only when the update's item still carries the same id; lastRefreshAt only
          // moves forward.
          if ((localItem != null) && (localItem.itemId == localCountsUpdate.groupId))
          {
            if (localItem.lastRefreshAt < l) {
              localItem.lastRefreshAt = l;
            }
            localItem.applyCounts(localCountsUpdate);
          }
        }
      }
    }
  }

  @Override
  public boolean shouldTrackItem(int paramInt, View paramView, ImpressionItem paramHolder)
  {
    if (!this.running) {
      return false;
    }
    return isImpressionEnabled();
  }
  
  public void releaseTracker()
  {
    stopTracking();
    this.running = false;
  }
  
  // Requests fresh stats for refreshable items within five positions of the given one.
  void preloadAround(int paramInt)
  {
    if (!NetworkUtils.isNetworkAvailable(this.context)) {
      return;
    }
    long l = System.currentTimeMillis();
    List localList = new ArrayList();
    boolean bool = false;
    // The window covers [pos-5, pos+5), clamped to the list bounds; for example pos 2 in a list of
    // 4 scans indexes 0 to 3.
    int i = paramInt - 5;
    int k = paramInt + 5;
    if (i < 0) {
      i = 0;
    }
    if (k > this.items.size()) {
      k = this.items.size();
    }
    for (; i < k; i++)
    {
      ArticleImageInfo localArticleImageInfo = (ArticleImageInfo)this.items.get(i);
      if ((localArticleImageInfo.canRefresh(l)) && (!localArticleImageInfo.flagged))
      {
        if (i == paramInt) {
          bool = true;
        }
        localList.add(localArticleImageInfo);
      }
    }
    // The request is skipped unless the bound item itself needs a refresh or more than five
    // neighbours do, which keeps requests few during scrolling.
    if ((!bool) && (localList.size() <= 5)) {
      return;
    }
    Iterator localIterator = localList.iterator();
    // Marking nextRefreshAt with the request time stops overlapping windows from requesting the
    // same items again, and lets applyDiggUpdate release exactly these marks.
    while (localIterator.hasNext()) {
      ((ArticleImageInfo)localIterator.next()).nextRefreshAt = l;
    }
    CommentGroup localUpdate = new CommentGroup(0, l, localList);
    String url;
    if (this.contentType == ContentType.IMAGE) {
      url = ApiUrls.IMAGE_STATS;
    } else {
      url = ApiUrls.ESSAY_STATS;
    }
    new ItemStatsTask(this.context, this.recycleHelper, url, localUpdate).start();
  }
  
  @Override
  public void onStop()
  {
    this.largeImageLoader.pause();
    this.smallImageLoader.pause();
  }
  
  @Override
  public void onDestroy()
  {
    this.active = false;
    this.largeImageLoader.destroy();
    this.smallImageLoader.destroy();
    if (this.imageTask != null) {
      this.imageTask.clear();
    }
  }
  
  @Override
  public int getDataCount()
  {
    return this.items.size();
  }
  
  // One section per calendar day, keyed by the first item's time of that day.
  @Override
  protected void buildSections()
  {
    if ((this.items == null) || (this.items.size() == 0)) {
      return;
    }
    long l = System.currentTimeMillis();
    Calendar localCalendar = Calendar.getInstance();
    int year = 0;
    int day = 0;
    long l1 = -1L;
    // start -1 means no section is open yet; each change of year or day-of-year closes the
    // previous run of consecutive items.
    int start = -1;
    int index = 0;
    Iterator localIterator = this.items.iterator();
    while (localIterator.hasNext())
    {
      ArticleImageInfo article = (ArticleImageInfo) localIterator.next();
      // Times are in seconds, hence the 1000x scale; an unsorted list makes separate sections for
      // repeated days.
      long time = useAlternateTime ? article.lastShownAt : article.behotTime;
      localCalendar.setTimeInMillis(1000L * time);
      int itemYear = localCalendar.get(1);
      int itemDay = localCalendar.get(6);
      if ((year != itemYear) || (day != itemDay))
      {
        if (start >= 0) {
          addSection(index - start, Long.valueOf(l1));
        }
        start = index;
        l1 = time;
        day = itemDay;
        year = itemYear;
      }
      index++;
    }
    if (start >= 0) {
      addSection(index - start, Long.valueOf(l1));
    }

    long l2 = System.currentTimeMillis();
    Logger.debug("EssayImageListAdapter", "gen section " + this.items.size() + " in " + (l2 - l) + " ms");
  }
  
  @Override
  public boolean isImpressionEnabled()
  {
    // Without a gate, impressions are always tracked.
    if (this.visibilityGate != null) {
      return this.visibilityGate.canLoadImages();
    }
    return true;
  }
  
  @Override
  public ImpressionTracker getTracker()
  {
    if (this.tracker == null) {
      this.tracker = ImpressionManager.getInstance().getOrCreateTracker(1, this.category);
    }
    return this.tracker;
  }
  
  @Override
  public void onMovedToScrapHeap(View paramView)
  {
    super.onMovedToScrapHeap(paramView);
    // Only item views hold image state to clear; section views are skipped.
    if ((paramView != null) && ((paramView.getTag() instanceof EssayItemHolder))) {
      ((EssayItemHolder)paramView.getTag()).clear();
    }
  }
}
