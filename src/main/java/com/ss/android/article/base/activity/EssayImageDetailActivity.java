/*
 * Detail screen for one image essay, with its comment list below it. The two static launchers put
 * the essay (or null), the content type and the item id into ArticleAppData before starting this
 * activity. initViews reads each of those values back and clears it, so one launch consumes one
 * hand-off. When no essay object was handed over, LoadEssayTask is started with the id; otherwise
 * the header holder is bound directly. The essay header and the empty view are built before the
 * base class sets up the comment list, and onResult opens a full-image dialog for a chosen
 * picture.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AdEssay;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.article.base.app.CommentBarHelper;
import com.ss.android.article.base.app.EssayItemHolder;
import com.ss.android.article.base.app.EssayShareHelper;
import com.ss.android.article.base.app.StringPairCallback;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.app.FullImageDialog;
import com.ss.android.newmedia.app.GroupImageLoader;
import com.ss.android.newmedia.app.LargeImageLoader;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.activity.SectionViewFactory;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

public class EssayImageDetailActivity extends ArticleCommentActivity
  implements StringPairCallback
{
  /**
   * Always this activity, assigned in initViews. It also serves as the StringPairCallback given to
   * the essay holder.
   */
  Context context;
  private ArticleAppData appManager;
  private FullImageDialog actionDialog;
  private GroupImageLoader imageLoader;
  /**
   * Screen width minus the item padding, used as the image width for both the loader and the
   * holder.
   */
  private int listWidth;
  private NetworkMonitor lifecycleHelper;
  private AvatarCache imageCache;
  private ImageFileHelper cacheManager;
  private ContentType userSession;
  ArticleImageInfo essay;
  private ArticleCache essayDao;
  private ColorFilter nightFilter;
  private EssayShareHelper listAdapter;
  private String detailSource;
  private View headerView;
  private ImageView sofaImage;
  EssayItemHolder essayAdapter = null;

  /**
   * Item id taken from the hand-off. It is used to load the essay when no essay object was passed,
   * and to key the comment list.
   */
  private long essayId = 0L;

  /**
   * Type 1 with a non-empty name gives "click_" plus the name, so "share" becomes "click_share".
   * Type 2 gives "click_favorite" whatever the name is. Any other combination returns an empty
   * tag.
   */
  public static String buildClickTag(String name, int type)
  {
    if ((type == 1) && (!StringUtils.isEmpty(name)))
      return "click_" + name;
    if (type == 2)
      return "click_favorite";
    return "";
  }

  /**
   * Does nothing for a null type, a null context or a non-positive id. The prefetched essay is
   * cleared, so the opened screen has to load the essay by id. The context must be an Activity,
   * because the final cast would throw otherwise.
   */
  public static void startFromId(Context context, ContentType contentType, long itemId, String source)
  {
    if ((contentType == null) || (itemId <= 0L) || (context == null))
      return;
    ArticleAppData appData = ArticleAppData.getAppData();
    boolean bool = appData.shouldUseFlowLoad(context);
    appData.setLastSessionId(itemId);
    appData.setCategoryPrefetcher(null);
    appData.setCurrentCategoryType(contentType);
    SpipeData.getInstance().setAuthCallback((FeedItem)null);
    Intent intent = new Intent(context, EssayImageDetailActivity.class);
    intent.putExtra("allow_network_image", bool);
    intent.putExtra("use_swipe", true);
    intent.putExtra("use_anim", true);
    intent.putExtra("detail_source", source);
    context.startActivity(intent);
    ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  /**
   * Like startFromId, but it hands the essay object itself over, and it does nothing for a flagged
   * essay.
   */
  public static void startFromEssay(Context context, ContentType contentType, ArticleImageInfo essay, String source)
  {
    if ((contentType == null) || (essay == null) || (essay.flagged) || (context == null))
      return;
    ArticleAppData appData = ArticleAppData.getAppData();
    boolean bool = appData.shouldUseFlowLoad(context);
    appData.setLastSessionId(essay.itemId);
    appData.setCategoryPrefetcher(essay);
    appData.setCurrentCategoryType(contentType);
    SpipeData.getInstance().setAuthCallback(essay);
    Intent intent = new Intent(context, EssayImageDetailActivity.class);
    intent.putExtra("allow_network_image", bool);
    intent.putExtra("use_swipe", true);
    intent.putExtra("use_anim", true);
    intent.putExtra("detail_source", source);
    context.startActivity(intent);
    ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  /**
   * Colors and backgrounds follow appManager.isNightMode() at call time, and every view gets its
   * day or night resource from ThemeUtils.resolveId.
   */
  private void applyItemTheme(boolean nightMode, EssayItemHolder holder)
  {
    Resources resources = this.context.getResources();
    boolean bool = this.appManager.isNightMode();
    holder.contentText.setTextColor(resources.getColor(ThemeUtils.resolveId(R.color.list_item_essay_content, bool)));
    holder.adContentText.setTextColor(resources.getColor(ThemeUtils.resolveId(R.color.list_item_essay_content, bool)));
    holder.repostButton.setImageDrawable(resources.getDrawable(ThemeUtils.resolveId(R.drawable.essay_image_list_repost_btn, bool)));
    ViewUtils.setBackgroundRes(holder.repostButton, ThemeUtils.resolveId(R.drawable.essay_image_list_btn, bool));
    ViewUtils.setBackgroundRes(holder.allLayout, ThemeUtils.resolveId(R.drawable.essaybg_listpage_normal, bool));
    ViewUtils.setBackgroundRes(holder.diggText, ThemeUtils.resolveId(R.drawable.essay_image_list_btn, bool));
    ViewUtils.setBackgroundRes(holder.buryText, ThemeUtils.resolveId(R.drawable.essay_image_list_btn, bool));
    ViewUtils.setBackgroundRes(holder.favoriteButton, ThemeUtils.resolveId(R.drawable.essay_image_list_btn, bool));
    ViewUtils.setBackgroundRes(holder.commentText, ThemeUtils.resolveId(R.drawable.essay_image_list_comment_btn, bool));
    ViewUtils.setBackgroundRes(holder.contentImage, ThemeUtils.resolveId(R.drawable.image_holder_listpage, bool));
    ViewUtils.setBackgroundRes(holder.adButton, ThemeUtils.resolveId(R.drawable.essay_image_list_btn, bool));
  }

  /**
   * Any exception from the cache is logged and turned into null, so callers see the same result
   * for a missing essay and a failed read.
   */
  ArticleImageInfo loadLocalEssay(long itemId, ContentType contentType)
  {
    ArticleImageInfo cachedEssay;
    try
    {
      cachedEssay = this.essayDao.getEssay(itemId, contentType);
    }
    catch (Exception e)
    {
      Logger.d("EssayImageDetailActivity", "get local essay exception: " + e);
      cachedEssay = null;
    }
    return cachedEssay;
  }

  @Override
  protected void initViews()
  {
    if (getIntent() != null)
      this.detailSource = getIntent().getStringExtra("detail_source");
    // A missing source becomes an empty string, so logging further on never receives null.
    if (TextUtils.isEmpty(this.detailSource))
      this.detailSource = "";
    this.context = this;
    this.appManager = ArticleAppData.getAppData();
    this.essayDao = ArticleCache.getInstance(this.context);
    this.nightFilter = ArticleAppData.getNightColorFilter();
    this.imageCache = new AvatarCache();
    this.cacheManager = new ImageFileHelper(this.context);
    this.lifecycleHelper = new NetworkMonitor(this.context);
    // Each hand-off value is read once and reset at once, so a later launch does not reuse a stale
    // essay, type or id.
    this.essay = this.appManager.getCategoryPrefetcher();
    this.appManager.setCategoryPrefetcher(null);
    this.userSession = this.appManager.getCurrentCategoryType();
    this.appManager.setCurrentCategoryType(null);
    this.essayId = this.appManager.getLastSessionId();
    this.appManager.setLastSessionId(0L);
    this.listView = ((ListView)findViewById(R.id.ss_list));
    Resources resources = getResources();
    this.listWidth = (resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelOffset(R.dimen.essay_image_item_total_padding));
    this.headerView = LayoutInflater.from(this.context).inflate(R.layout.essay_image_detail_header, this.listView, false);
    this.emptyView = this.headerView.findViewById(R.id.empty_view);
    View sofaLayout = this.emptyView.findViewById(R.id.sofa_layout);
    this.sofaText = ((TextView)sofaLayout.findViewById(R.id.sofa_text));
    this.sofaImage = ((ImageView)sofaLayout.findViewById(R.id.sofa_image));
    this.imageLoader = new GroupImageLoader(this.context, this.imageCache, 4, 8, 2, this.cacheManager, this.listWidth, -1, R.drawable.clip_progress_listpage);
    this.listAdapter = new EssayShareHelper(this.context, this, 0, this.userSession, false, "");
    this.essayAdapter = new EssayItemHolder(this.context, (StringPairCallback)this.context, null, this.listAdapter, null, this.imageLoader, this.listWidth, this.userSession, this.lifecycleHelper, false, EssayItemHolder.MODE_SINGLE_IMAGE);
    this.essayAdapter.initViews(this.headerView);
    // Without a handed-over essay, the essay is fetched asynchronously by id and type. Otherwise
    // the holder is filled at once.
    if (this.essay == null)
      new LoadEssayTask(this).execute(Long.valueOf(this.essayId), this.userSession);
    else
      this.essayAdapter.bind(this.essay, false, false);
    // The holder's selected flag records the night mode it was last themed for. Re-theming and
    // color filters run only when that differs from the current mode.
    if (this.essayAdapter.selected != this.appManager.isNightMode())
    {
      this.essayAdapter.selected = this.appManager.isNightMode();
      applyItemTheme(this.appManager.isNightMode(), this.essayAdapter);
      if (this.appManager.isNightMode())
      {
        this.essayAdapter.contentImage.setColorFilter(this.nightFilter);
        this.essayAdapter.adImage.setColorFilter(this.nightFilter);
        this.essayAdapter.adLargeImage.setColorFilter(this.nightFilter);
      }
      else
      {
        this.essayAdapter.contentImage.setColorFilter(null);
        this.essayAdapter.adImage.setColorFilter(null);
        this.essayAdapter.adLargeImage.setColorFilter(null);
      }
    }
    // headerView and emptyView, which addHeader and createController use, are ready before the
    // base initViews runs.
    super.initViews();
    this.titleText.setText(resources.getString(R.string.essayiamge_title));
    setSofaClickListener(this.sofaText);
    setSofaClickListener(this.sofaImage);
    if (this.essay != null)
    {
      long l2;
      // Ad essays log their second id as well. Every other essay logs 0 in that place.
      if ((this.essay instanceof AdEssay))
        l2 = ((AdEssay)this.essay).itemId2;
      else
        l2 = 0L;
      EventLogger.logEvent(this, "go_detail", this.detailSource, this.essay.itemId, l2);
    }
    long l1;
    if (this.essay != null)
      l1 = this.essay.itemId;
    else
      l1 = this.essayId;
    // The comment list is keyed by the id (for its impressions) only when it is positive. The pending id is used when no essay
    // object is loaded yet.
    if ((this.adapter != null) && (l1 > 0L))
      this.adapter.setKey(String.valueOf(l1));
  }

  @Override
  protected int getLayoutResId()
  {
    return R.layout.essayimage_detail_activity;
  }

  @Override
  public void onResult(String url, String key)
  {
    // Ignores empty URLs and destroyed activities. A new image is added only when no dialog is
    // already showing, and the dialog and its loader are created once and then reused.
    if ((StringUtils.isEmpty(url)) || (isActivityDestroyed()))
      return;
    if ((this.actionDialog == null) || (!this.actionDialog.isShowing()))
    {
      if (this.actionDialog == null)
      {
        this.actionDialog = new FullImageDialog(this.context, this.cacheManager);
        this.actionDialog.setLoader(new LargeImageLoader(this.context, this.imageCache, this.cacheManager, this.actionDialog, this.actionDialog));
      }
      this.actionDialog.addImage(url, key);
      this.actionDialog.show();
      this.actionDialog.onCleared();
    }
  }

  @Override
  protected void applyTheme()
  {
    super.applyTheme();
    boolean bool = this.appManager.isNightMode();
    // The header item and the content background follow the current night mode, whatever state was
    // applied before.
    applyItemTheme(bool, this.essayAdapter);
    this.contentRoot.setBackgroundResource(ThemeUtils.resolveId(R.color.activity_bg_color, bool));
  }

  @Override
  protected SectionViewFactory createController()
  {
    return new CommentBarHelper(true, this.emptyView);
  }

  @Override
  public void addHeader()
  {
    this.listView.addHeaderView(this.headerView);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Each resource is released and its field set to null, and every step checks for null first,
    // so the order of the steps does not matter.
    if (this.imageCache != null)
    {
      this.imageCache.clear();
      this.imageCache = null;
    }
    if (this.imageLoader != null)
    {
      this.imageLoader.destroy();
      this.imageLoader = null;
    }
    if (this.lifecycleHelper != null)
    {
      this.lifecycleHelper.unregister();
      this.lifecycleHelper = null;
    }
    if (this.essayAdapter != null)
    {
      this.essayAdapter.clear();
      this.essayAdapter = null;
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The network type is refreshed on each resume, as the connection may have changed while the
    // screen was in the background.
    if (this.lifecycleHelper != null)
      this.lifecycleHelper.updateNetworkType();
  }
}
