/*
 * Backs a sectioned list of essay and image feed items. buildSections groups the items into one
 * section per calendar day, and bindSection renders each date header. getDataView reuses or
 * inflates item rows, and each row's EssayItemHolder binds the item. Every row bind also calls
 * preloadAround, which sends a stats request through ItemStatsTask; the results come back as
 * messages to handleMessage through recycleHelper and are merged by applyDiggUpdate. ensureTracker
 * and releaseTracker switch impression tracking and the large-image load policy on and off, onStop
 * pauses both image loaders, and onDestroy stops message handling and tears the loaders down.
 */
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

public class EssayImageListAdapter extends ImpressionItemView implements AbsListView.RecyclerListener, LifecycleCallback, HandlerCallback
{
  private String category;
  /**
   * Scratch objects that bindSection changes on every call; dateFormat gives the yyyy.MM.dd part
   * of each section title in the device locale.
   */
  private final Calendar calendar = Calendar.getInstance();
  private final Date date = new Date();
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
  /**
   * Cleared by onDestroy; while it is false, handleMessage drops every message.
   */
  protected boolean active = true;
  protected boolean enabled = true;
  /**
   * List owned by the adapter: setItems copies into it, and the positions used by getDataView,
   * getDataItem and preloadAround index it directly.
   */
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
  /**
   * Set by ensureTracker and cleared by releaseTracker; while it is false, shouldTrackItem refuses
   * every item.
   */
  private boolean running = false;
  /**
   * Handler passed to ItemStatsTask; its result messages arrive in handleMessage.
   */
  SafeHandler recycleHelper = new SafeHandler(this);
  private String[] weekdayNames;
  /**
   * Makes buildSections group by lastShownAt instead of behotTime; it is also passed to each item
   * holder.
   */
  private boolean useAlternateTime = false;
  /**
   * When true, every item row shows its favoriteDelButton; changing it through setShowSections
   * rebinds the list.
   */
  private boolean showSections = false;
  /**
   * Optional; when it is null, isImpressionEnabled allows impressions at all times.
   */
  final ImageLoadGate visibilityGate;
  
  public EssayImageListAdapter(Activity activity, ImageLoadGate visibilityGate, StringPairCallback imageOptions, EssayListener clickHandler, EssayActionListener eventListener, ContentType contentType, NetworkMonitor diggHelper, boolean useAlternateTime)
  {
    super(activity);
    this.items = new ArrayList();
    this.inflater = LayoutInflater.from(activity);
    this.essayHelper = new ImageFileHelper(this.context);
    this.imageTask = new AvatarCache();
    this.imageOptions = imageOptions;
    this.clickHandler = clickHandler;
    this.eventListener = eventListener;
    this.settings = ArticleAppData.getAppData();
    this.contentType = contentType;
    this.diggHelper = diggHelper;
    this.useAlternateTime = useAlternateTime;
    Resources resources = activity.getResources();
    // 80dp in pixels, e.g. 240 px on a 3x density screen, fills both size arguments of the
    // small-image loader, the second being three times the first.
    int i = (int)ViewUtils.dip2Px(this.context, 80.0F);
    this.smallImageLoader = new GroupImageLoader(activity, this.imageTask, 4, 8, 1, this.essayHelper, i, i * 3);
    // Large images span the screen width minus the item's total horizontal padding, e.g. 1080 - 60
    // = 1020 px; every item holder gets the same width.
    this.imageWidth = (resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelOffset(R.dimen.essay_image_item_total_padding));
    this.largeImageLoader = new GroupImageLoader(activity, this.imageTask, 4, 8, 2, this.essayHelper, this.imageWidth, -1, R.drawable.clip_progress_listpage);
    this.weekdayNames = activity.getResources().getStringArray(R.array.weekday_names);
    // Color filter put on row images while night mode is on (see getDataView).
    this.nightFilter = ArticleAppData.getNightColorFilter();
    this.visibilityGate = visibilityGate;
  }
  
  /**
   * Recolors a date header for the given mode; bindSection calls it only when the header's stored
   * mode differs.
   */
  private void applySectionTheme(boolean nightMode, EssaySectionViewHolder holder)
  {
    Resources resources = this.context.getResources();
    ViewUtils.setBackgroundResource(holder.background, ThemeUtils.getThemeResource(R.drawable.bg_date, nightMode));
    holder.divider.setBackgroundColor(resources.getColor(ThemeUtils.getThemeResource(R.color.divider, nightMode)));
    holder.day.setTextColor(resources.getColor(ThemeUtils.getThemeResource(R.color.list_section_text_color, nightMode)));
    holder.title.setTextColor(resources.getColor(ThemeUtils.getThemeResource(R.color.list_section_text_color, nightMode)));
  }
  
  /**
   * Looks up the day or night version of each themed drawable and color and applies it to every
   * styled view in the item row.
   */
  private void applyItemTheme(boolean nightMode, EssayItemHolder holder)
  {
    Resources resources = this.context.getResources();
    holder.contentText.setTextColor(resources.getColor(ThemeUtils.getThemeResource(R.color.list_item_essay_content, nightMode)));
    holder.adContentText.setTextColor(resources.getColor(ThemeUtils.getThemeResource(R.color.list_item_essay_content, nightMode)));
    holder.repostButton.setImageDrawable(resources.getDrawable(ThemeUtils.getThemeResource(R.drawable.essay_image_list_repost_btn, nightMode)));
    ViewUtils.setBackgroundResource(holder.repostButton, ThemeUtils.getThemeResource(R.drawable.essay_image_list_btn, nightMode));
    ViewUtils.setBackgroundResource(holder.allLayout, ThemeUtils.getThemeResource(R.drawable.essaybg_listpage_normal, nightMode));
    ViewUtils.setBackgroundResource(holder.diggText, ThemeUtils.getThemeResource(R.drawable.essay_image_list_btn, nightMode));
    ViewUtils.setBackgroundResource(holder.buryText, ThemeUtils.getThemeResource(R.drawable.essay_image_list_btn, nightMode));
    ViewUtils.setBackgroundResource(holder.favoriteButton, ThemeUtils.getThemeResource(R.drawable.essay_image_list_btn, nightMode));
    ViewUtils.setBackgroundResource(holder.commentText, ThemeUtils.getThemeResource(R.drawable.essay_image_list_comment_btn, nightMode));
    ViewUtils.setBackgroundResource(holder.contentImage, ThemeUtils.getThemeResource(R.drawable.image_holder_listpage, nightMode));
    ViewUtils.setBackgroundResource(holder.adButton, ThemeUtils.getThemeResource(R.drawable.essay_image_list_btn, nightMode));
    holder.diggText.setTextColor(resources.getColorStateList(ThemeUtils.getThemeResource(R.color.essay_image_list_diggbury, nightMode)));
    holder.buryText.setTextColor(resources.getColorStateList(ThemeUtils.getThemeResource(R.color.essay_image_list_diggbury, nightMode)));
    holder.diggText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getThemeResource(R.drawable.essay_image_list_digg_icon, nightMode), 0, 0, 0);
    holder.buryText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getThemeResource(R.drawable.essay_image_list_bury_icon, nightMode), 0, 0, 0);
    holder.diggAnimView.setTextColor(resources.getColor(ThemeUtils.getThemeResource(R.color.anim_increase_text, nightMode)));
    holder.buryAnimView.setTextColor(resources.getColor(ThemeUtils.getThemeResource(R.color.anim_increase_text, nightMode)));
  }
  
  @Override
  protected View getDataView(int position, View convertView, ViewGroup parent, boolean isFirst, boolean isLast)
  {
    ArticleImageInfo article = (ArticleImageInfo)this.items.get(position);
    EssayItemHolder holder;
    if (convertView != null)
    {
      Object tag = convertView.getTag();
      holder = null;
      // A recycled view tagged with something other than an item holder, such as a section header,
      // is discarded so that a fresh row is inflated.
      if ((tag instanceof EssayItemHolder))
      {
        holder = (EssayItemHolder)tag;
      }
      else
      {
        convertView = null;
      }
    }
    else 
    {
      holder = null;
      convertView = null;
    }
    // Each new row gets its own holder, stored as the view tag so later recycles can reuse it.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.essay_image_list_item, parent, false);
      holder = new EssayItemHolder(this.context, this.imageOptions, this.clickHandler, this.eventListener, this.smallImageLoader, this.largeImageLoader, this.imageWidth, this.contentType, this.diggHelper, this.useAlternateTime);
      holder.initViews(convertView);
      convertView.setTag(holder);
    }
    if (this.showSections) {
      holder.favoriteDelButton.setVisibility(View.VISIBLE);
    } else {
      holder.favoriteDelButton.setVisibility(View.GONE);
    }
    holder.bind(article, isFirst, isLast);
    // holder.selected records the night mode last applied to this row, so theme resources and
    // image filters are reapplied only when the mode has changed since the row was styled.
    if (holder.selected != this.settings.isNightModeToggled())
    {
      holder.selected = this.settings.isNightModeToggled();
      applyItemTheme(this.settings.isNightModeToggled(), holder);
      if (this.settings.isNightModeToggled())
      {
        holder.contentImage.setColorFilter(this.nightFilter);
        holder.adImage.setColorFilter(this.nightFilter);
        holder.adLargeImage.setColorFilter(this.nightFilter);
      }
      else
      {
        holder.contentImage.setColorFilter(null);
        holder.adImage.setColorFilter(null);
        holder.adLargeImage.setColorFilter(null);
      }
    }
    // Each bind may send a stats request for nearby items (see preloadAround).
    preloadAround(position);
    // Gives the row an impression identity made of the constant 1 and the item id before any
    // impression is reported.
    holder.setIdentity(1, String.valueOf(article.itemId));
    // Impressions are reported only while the visibility gate allows them.
    if (isImpressionEnabled()) {
      onItemShown(holder);
    }
    return convertView;
  }
  
  @Override
  protected View newSectionView(Context context, ViewGroup parent)
  {
    // Header rows carry an EssaySectionViewHolder tag, which bindSection reads back.
    View sectionView = this.inflater.inflate(R.layout.list_item_section, parent, false);
    EssaySectionViewHolder holder = new EssaySectionViewHolder();
    holder.title = ((TextView)sectionView.findViewById(R.id.section_text));
    holder.day = ((TextView)sectionView.findViewById(R.id.section_day));
    holder.background = sectionView.findViewById(R.id.section_bg);
    holder.divider = sectionView.findViewById(R.id.section_divider);
    sectionView.setTag(holder);
    return sectionView;
  }
  
  @Override
  public Object getDataItem(int position)
  {
    // Out-of-range positions, negatives included, give null instead of throwing.
    if ((position < 0) || (position >= this.items.size())) {
      return null;
    }
    return this.items.get(position);
  }
  
  /**
   * Reactivates the adapter and resumes both loaders, then decides when large images may load.
   * Image content or a Wi-Fi connection always loads them; otherwise flow mode 1 always loads, 0
   * loads only on Wi-Fi, 2 never loads, and any other value keeps the current policy. Last, it
   * marks tracking as running.
   */
  public void ensureTracker()
  {
    this.active = true;
    this.largeImageLoader.resume();
    this.smallImageLoader.resume();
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
  public void handleMessage(Message msg)
  {
    // After onDestroy, stats results that arrive late are ignored.
    if (!this.active) {
      return;
    }
    boolean bool = true;
    switch (msg.what)
    {
    default: 
      break;
    // 1014 reports a failed stats request and falls into the 1013 branch with success false, so
    // pending markers are cleared either way, but counts are applied only for 1013.
    case 1014: 
      bool = false;
      // falls through
    case 1013: 
      if ((msg.obj instanceof CommentGroup)) {
        applyDiggUpdate(bool, (CommentGroup)msg.obj);
      }
      break;
    }
  }
  
  public void setCategory(String category)
  {
    this.category = category;
  }
  
  /**
   * Copies the given items into the adapter's own list; null leaves the list empty.
   */
  public void setItems(List newItems)
  {
    this.items.clear();
    if (null != newItems) {
      this.items.addAll(newItems);
    }
  }
  
  public void setShowSections(boolean showSections)
  {
    // Rebinds only when the value actually changes.
    if (showSections != this.showSections)
    {
      this.showSections = showSections;
      notifyDataSetChanged();
    }
  }
  
  protected void bindSection(boolean pinned, int position, View itemView, Long sectionTime)
  {
    EssaySectionViewHolder holder = (EssaySectionViewHolder) itemView.getTag();
    // Section keys are epoch seconds; converted to milliseconds, the same instant fills both
    // calendar and date.
    long l = sectionTime.longValue() * 1000L;
    calendar.setTimeInMillis(l);
    date.setTime(l);
    StringBuilder sectionTitle = new StringBuilder();
    sectionTitle.append(dateFormat.format(date));
    // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 indexes weekdayNames starting at
    // Sunday; the bounds check skips the weekday when the array is missing or too short.
    int j = calendar.get(7) - 1;
    if ((weekdayNames != null) && (j >= 0) && (j < weekdayNames.length)) {
      // The weekday name follows an ideographic space.
      sectionTitle.append("\u3000").append(weekdayNames[j]);
    }

    holder.title.setText(sectionTitle.toString());

    // YEAR and DAY_OF_YEAR of the section, compared below with the same fields of reference
    // instants to pick a relative label.
    int j1 = calendar.get(1);
    int j2 = calendar.get(6);
    long l2 = System.currentTimeMillis();

    int res = 0;

    // A label is tried only when the section lies between one day ahead and three days behind now;
    // outside that window the label stays empty.
    if (l2 - l < 259200000L && l2 - l > -86400000L) {
      // When the section is more than a day old, the only candidate is the calendar day of now
      // minus 48 hours, e.g. a section 50 hours old whose day matches that instant gets
      // day_before.
      if (l2 - l > 86400000L) {
        calendar.setTimeInMillis(l2 - 172800000L);
        int j3 = calendar.get(1);
        int j4 = calendar.get(6);
        if (j1 == j3 && j2 == j4)
          res = R.string.day_before;
      } else {
        // Within a day, or slightly ahead, today's date is checked first and then the date of now
        // minus 24 hours, for yesterday.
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

    // res stays 0 when no relative label applies, which leaves the day text empty.
    if (res > 0)
      holder.day.setText(res);
    else {
      holder.day.setText("");
    }

    // The theme is reapplied only when the header's stored mode differs from the current setting.
    if (holder.nightMode != settings.isNightModeToggled()) {
      holder.nightMode = settings.isNightModeToggled();
      applySectionTheme(settings.isNightModeToggled(), holder);
    }
  }

  @Override
  protected void bindSectionView(boolean pinned, int position, View itemView, Object payload) {
    // Payloads are the Long times that buildSections passes to addSection.
    bindSection(pinned, position, itemView, (Long) payload);
  }
  
  /**
   * Merges a stats response. Every listed item whose nextRefreshAt equals the update's groupId is
   * reset to 0, whether or not the request succeeded. On success, each returned count set whose
   * ids match is applied to its item, and that item's lastRefreshAt is raised to at least groupId.
   */
  void applyDiggUpdate(boolean success, CommentGroup update)
  {
    Iterator iterator = update.items.iterator();
    while (iterator.hasNext())
    {
      FeedItem feedItem = (FeedItem)iterator.next();
      if (feedItem.nextRefreshAt == update.groupId) {
        feedItem.nextRefreshAt = 0L;
      }
    }
    if (success)
    {
      long l = update.groupId;
      Map countsMap = update.attributes;
      if (!countsMap.isEmpty())
      {
        Iterator countsIterator = countsMap.values().iterator();
        while (countsIterator.hasNext())
        {
          CountsUpdate counts = (CountsUpdate)countsIterator.next();
          FeedItem item = counts.item;
          // Counts with no item, or with an id that disagrees with the item's, are skipped.
          if ((item != null) && (item.itemId == counts.groupId))
          {
            if (item.lastRefreshAt < l) {
              item.lastRefreshAt = l;
            }
            item.applyCounts(counts);
          }
        }
      }
    }
  }

  @Override
  public boolean shouldTrackItem(int position, View view, ImpressionItem item)
  {
    // No item is tracked between releaseTracker and the next ensureTracker, nor while the gate
    // refuses.
    if (!this.running) {
      return false;
    }
    return isImpressionEnabled();
  }
  
  /**
   * Stops impression tracking; shouldTrackItem refuses all items until ensureTracker runs again.
   */
  public void releaseTracker()
  {
    stopTracking();
    this.running = false;
  }
  
  // Requests fresh stats for refreshable items within five positions of the given one.
  void preloadAround(int position)
  {
    // No request is built while offline.
    if (!NetworkUtils.isNetworkAvailable(this.context)) {
      return;
    }
    long l = System.currentTimeMillis();
    List refreshItems = new ArrayList();
    boolean bool = false;
    // The scan runs from position-5 up to but not including position+5, clamped to the list:
    // position 2 in a 20-item list scans indices 0 through 6.
    int i = position - 5;
    int k = position + 5;
    if (i < 0) {
      i = 0;
    }
    if (k > this.items.size()) {
      k = this.items.size();
    }
    for (; i < k; i++)
    {
      ArticleImageInfo article = (ArticleImageInfo)this.items.get(i);
      // Flagged items, and items that canRefresh rejects at the current time, are left out.
      if ((article.canRefresh(l)) && (!article.flagged))
      {
        if (i == position) {
          bool = true;
        }
        refreshItems.add(article);
      }
    }
    // A request goes out only if the bound item itself qualifies or more than five items in the
    // range do; e.g. four refreshable neighbours around a non-refreshable item send nothing.
    if ((!bool) && (refreshItems.size() <= 5)) {
      return;
    }
    Iterator iterator = refreshItems.iterator();
    // Each requested item is stamped with the request time before sending.
    while (iterator.hasNext()) {
      ((ArticleImageInfo)iterator.next()).nextRefreshAt = l;
    }
    CommentGroup update = new CommentGroup(0, l, refreshItems);
    String url;
    // Image content and essay content use different stats endpoints.
    if (this.contentType == ContentType.IMAGE) {
      url = ApiUrls.IMAGE_STATS;
    } else {
      url = ApiUrls.ESSAY_STATS;
    }
    // The task reports back through recycleHelper to handleMessage.
    new ItemStatsTask(this.context, this.recycleHelper, url, update).start();
  }
  
  @Override
  public void onStop()
  {
    // Pauses image loading; ensureTracker resumes it.
    this.largeImageLoader.pause();
    this.smallImageLoader.pause();
  }
  
  @Override
  public void onDestroy()
  {
    // Marks the adapter inactive so that pending stats messages are dropped, then destroys both
    // loaders and clears the image cache.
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
    // A null or empty list adds no sections.
    if ((this.items == null) || (this.items.size() == 0)) {
      return;
    }
    // l and l2 only time this pass for the debug log.
    long l = System.currentTimeMillis();
    Calendar itemCalendar = Calendar.getInstance();
    // year and day start at 0, which no real DAY_OF_YEAR equals, so the first item always opens a
    // section.
    int year = 0;
    int day = 0;
    long l1 = -1L;
    int start = -1;
    int index = 0;
    Iterator iterator = this.items.iterator();
    while (iterator.hasNext())
    {
      ArticleImageInfo article = (ArticleImageInfo) iterator.next();
      // Times are epoch seconds; useAlternateTime decides which field is used.
      long time = useAlternateTime ? article.lastShownAt : article.behotTime;
      itemCalendar.setTimeInMillis(1000L * time);
      int itemYear = itemCalendar.get(1);
      int itemDay = itemCalendar.get(6);
      // A change of year or day closes the running section with its item count and the time of its
      // first item. Only adjacent items share a section, so days A, A, B, A give sections of 2, 1
      // and 1 items.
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
    // Closes the last open section.
    if (start >= 0) {
      addSection(index - start, Long.valueOf(l1));
    }

    long l2 = System.currentTimeMillis();
    Logger.debug("EssayImageListAdapter", "gen section " + this.items.size() + " in " + (l2 - l) + " ms");
  }
  
  @Override
  public boolean isImpressionEnabled()
  {
    // A null gate allows impressions; otherwise the gate decides.
    if (this.visibilityGate != null) {
      return this.visibilityGate.canLoadImages();
    }
    return true;
  }
  
  @Override
  public ImpressionTracker getTracker()
  {
    // The tracker is created once, for the category set at that moment; later setCategory calls do
    // not replace it through this method.
    if (this.tracker == null) {
      this.tracker = ImpressionManager.getInstance().getOrCreateTracker(1, this.category);
    }
    return this.tracker;
  }
  
  @Override
  public void onMovedToScrapHeap(View view)
  {
    super.onMovedToScrapHeap(view);
    // Only item rows hold state to clear; section rows are skipped.
    if ((view != null) && ((view.getTag() instanceof EssayItemHolder))) {
      ((EssayItemHolder)view.getTag()).clear();
    }
  }
}
