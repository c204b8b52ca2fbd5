package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.app.ActivityHost;
import com.ss.android.common.app.LifecycleCallback;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.loader.ArgumentCallback;
import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.loader.LoadRequest;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ad.AdClickTracker;
import com.ss.android.newmedia.ad.TaoBaoAdManager;
import com.ss.android.newmedia.app.GroupImageLoader;
import com.ss.android.newmedia.app.NetworkMode;
import com.ss.android.newmedia.app.ScrollHelper;
import com.ss.android.newmedia.data.AdImage;
import com.ss.android.sdk.activity.social.RelationObserver;
import com.ss.android.sdk.app.DiggBuryPresenter;
import com.ss.android.sdk.app.UserListManager2;
import com.ss.android.sdk.app.ImpressionTracker;
import com.ss.android.sdk.app.ImpressionItem;
import com.ss.android.sdk.app.ImpressionItemView;
import com.ss.android.sdk.app.ImpressionManager;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.app.TimeFormatter;
import com.ss.android.sdk.feed.BaseItem;
import com.ss.android.sdk.feed.Comment;
import com.ss.android.sdk.feed.InviteMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleAdapter extends ImpressionItemView 
    implements AbsListView.RecyclerListener, LifecycleCallback, HandlerCallback {

    static final int[] titleTextSizes   = { 18, 16, 21, 24 };
    static final int[] abstractTextSizes = { 14, 12, 16, 18 };
    static final int[] commentTextSizes  = { 13, 12, 16, 17 };

    LayoutInflater inflater;
    boolean showAbstract;

    private final List items;
    private ArticleEntry taobaoAd = null;
    private final Calendar dateCalendar = Calendar.getInstance();
    boolean destroyed = false;
    final AvatarCache imageLoader;
    AsyncLoader prefetchQueue;
    final boolean[] imageFlags = new boolean[3];

    final FeedItemListener listContext;
    private boolean showFavoriteDelete = false;
    
    GroupImageLoader itemImageLoader;
    GroupImageLoader rightImageLoader;
    GroupImageLoader bigImageLoader;
    GroupImageLoader rightBigImageLoader;
    GroupImageLoader wideImageLoader;
    
    WeakContainer recycler = new WeakContainer();
    
    private Map viewAnimators = new ConcurrentHashMap();

    protected View hostView;

    boolean visible = false;

    final NetworkMonitor networkMonitor;

    int selectedPosition = -1;

    int itemImageWidth;
    int itemImageHeight;
    int listItemBottomPadding;

    DiggBuryPresenter adManager;

    ColorFilter nightFilter;
    ColorFilter nightFilterAlt;
    final int contentWidth;
    final int maxAdImageHeight;

    private String[] weekdayNames;
    
    private String pgcCountPrefix;
    String sourceTag;
    final boolean showSections;
    private final boolean showPopIcon;
    private ActivityHost loginChecker;
    TimeFormatter actionHelper;
    ArticleAppData settings;
    SpipeData accountManager;
    GroupImageLoader appAdImageLoader;
    final int appAdWidth;
    private final boolean highlightKeyword;
    ImageFileHelper imageCache;
    int feedMode = 0;
    private int listType;
    private String category;

    protected AvatarLoader avatarLoader;
    
    protected AvatarLoader appIconLoader;
    
    protected AvatarLoader appIconLoaderV18;
    
    int prefetchCount = 0;
    
    int prefetchCountMode0 = 0;
    int prefetchCountMode2 = 0;
    
    ArgumentCallback imageLoadListener = new ActionCallbackAdapter(this);

    protected SafeHandler handler = new SafeHandler(this);

    WebArticlePreloadHelper prefetcher;

    protected Resources resources;

    protected ScrollHelper toastHelper;
    
    public ArticleAdapter(Context context, FeedItemListener listContext,
            NetworkMonitor networkMonitor) {
        this(context, listContext, networkMonitor, false, false, false, 4);
    }
    
    public ArticleAdapter(Context context, FeedItemListener listContext,
            NetworkMonitor networkMonitor, boolean showSections, View hostView, 
            ActivityHost loginChecker) {
        this(context, listContext, networkMonitor, showSections, false, true, 0);
        this.hostView = hostView;
        this.loginChecker = loginChecker;
    }

    public ArticleAdapter(Context context, FeedItemListener listContext,
            NetworkMonitor networkMonitor, boolean showSections, 
            boolean highlightKeyword, boolean showPopIcon) {
        this(context, listContext, networkMonitor, showSections, highlightKeyword, showPopIcon, 0);
    }

    public ArticleAdapter(Context context, FeedItemListener listContext,
            NetworkMonitor networkMonitor, boolean showSections, 
            boolean highlightKeyword, boolean showPopIcon, int listType) {
        super(context);

        this.showSections = showSections;
        this.highlightKeyword = highlightKeyword;
        this.showPopIcon = showPopIcon;

        this.listContext = listContext;
        this.networkMonitor = networkMonitor;

        inflater = LayoutInflater.from(context);
        items = new ArrayList();

        imageLoader = new AvatarCache();
        Resources res = context.getResources();

        // Article detail prefetch queue; the three numbers configure AsyncLoader. Results go to
        // imageLoadListener.
        prefetchQueue = new AsyncLoader(32, 1, imageLoadListener);

        int imageWidth = res.getDimensionPixelSize(R.dimen.item_image_width);
        int imageHeight = res.getDimensionPixelSize(R.dimen.item_image_height);
        int imageMaxWidth = res.getDimensionPixelSize(R.dimen.item_image_max_width);
        int rightImageWidth = res.getDimensionPixelSize(R.dimen.right_image_width);
        int rightImageHeight = res.getDimensionPixelSize(R.dimen.right_image_height);
        int displayWidth = res.getDisplayMetrics().widthPixels;
        int avdHorizontalPadding = res.getDimensionPixelOffset(R.dimen.item_ad_total_padding);
        int imgHorizontalPadding = res.getDimensionPixelOffset(R.dimen.item_image_total_padding);
        listItemBottomPadding = res.getDimensionPixelOffset(R.dimen.article_list_item_bottom_padding);

        // Each of the three list thumbnails gets a third of the padded screen width, clamped to
        // the dimension bounds. Example: 1080 px wide with 60 px padding gives 340, raised to the
        // minimum width or cut to the maximum width if outside.
        itemImageWidth = (displayWidth - imgHorizontalPadding) / 3;
        if (itemImageWidth < imageWidth) itemImageWidth = imageWidth;
        if (itemImageWidth > imageMaxWidth) itemImageWidth = imageMaxWidth;

        // The height keeps the aspect of the base dimensions. Example: base 225x150 and width 340
        // give 340 * 150 / 225 = 226, with integer truncation.
        itemImageHeight = itemImageWidth * imageHeight / imageWidth;

        contentWidth = displayWidth - avdHorizontalPadding;
        appAdWidth = displayWidth - res.getDimensionPixelOffset(R.dimen.feed_appad_pager_margin_left) - 
                res.getDimensionPixelOffset(R.dimen.feed_appad_pager_margin_right);
        
        // Large non-ad images are capped at 200 dp of height.
        maxAdImageHeight = (int)ViewUtils.dip2Px(mContext, 200f);
        
        imageCache = new ImageFileHelper(context);

        itemImageLoader = new GroupImageLoader(context, imageLoader, 16, 20, 2,
                imageCache, itemImageWidth, itemImageHeight);

        bigImageLoader = new GroupImageLoader(context, imageLoader, 4, 8, 2,
                imageCache, contentWidth, maxAdImageHeight,
                R.drawable.clip_progress_listpage);

        rightImageLoader = new GroupImageLoader(context, imageLoader, 8, 8, 1,
                imageCache, rightImageWidth, rightImageHeight);

        rightBigImageLoader = new GroupImageLoader(context, imageLoader, 8, 8, 1,
                imageCache, rightImageWidth, rightImageHeight * 2);

        // Ad wide images may be up to 3000 px tall, matching the 3000 caps applied to ad image
        // heights.
        wideImageLoader = new GroupImageLoader(context, imageLoader, 4, 4, 2, imageCache,
                contentWidth, 3000, R.drawable.clip_progress_listpage);

        appAdImageLoader = new GroupImageLoader(context, imageLoader, 4, 8, 2, imageCache,
                appAdWidth, 2000, R.drawable.clip_progress_listpage);

        weekdayNames = context.getResources().getStringArray(R.array.weekday_names);
        
        setSourceTag(context.getString(R.string.comment_cnt_prefix));
        pgcCountPrefix = context.getString(R.string.pgc_detail_count_prefix);
        
        actionHelper = new TimeFormatter(context);
        settings = ArticleAppData.getAppData();
        accountManager = SpipeData.getInstance();
        
        showAbstract = settings.isShowAbstract();
        feedMode = settings.getCommentMode();
        adManager = new DiggBuryPresenter(context, settings, null, null);
        nightFilter = ArticleAppData.getNightModeFilter();
        nightFilterAlt = ArticleAppData.getTintColorFilter();
        this.listType = listType;

        loadSettings();

        if(context instanceof ArticleListCallbacks){
            this.prefetcher = ((ArticleListCallbacks)context).getDataManager();
        }

        resources = mContext.getResources();
        
        toastHelper = new ScrollHelper(context);
        
        int size = resources.getDimensionPixelSize(R.dimen.feed_user_avatar_size);
        int corner = resources.getDimensionPixelSize(R.dimen.feed_user_avatar_corner);
        avatarLoader = new AvatarLoader(R.drawable.feed_user, imageLoader, imageCache, size, false, corner, false);
        
        size = resources.getDimensionPixelSize(R.dimen.feed_appad_avatar_size);
        corner = resources.getDimensionPixelSize(R.dimen.feed_appad_avatar_corner);
        appIconLoader = new AvatarLoader(R.drawable.default_app_ad_icon, imageLoader, imageCache, 
                size, false, corner, false);
        
        size = resources.getDimensionPixelSize(R.dimen.feed_appad_v18_avatar_size);
        corner = resources.getDimensionPixelSize(R.dimen.feed_appad_v18_avatar_corner);
        appIconLoaderV18 = new AvatarLoader(R.drawable.default_app_ad_icon, imageLoader, imageCache, 
                size, false, corner, false);
    }

    private int calcLoginImageHeight(ArticleSummary summary) {
        int largeImageHeight = 0;
        if (summary.largeImage != null) {
            // Height scales the image to contentWidth. Example: 600x400 at 1000 px wide gives 666,
            // then it is capped by maxAdImageHeight and by 3000.
            largeImageHeight = contentWidth * summary.largeImage.height / summary.largeImage.width;
            if(largeImageHeight>maxAdImageHeight){
                largeImageHeight = maxAdImageHeight;
            }
            if (largeImageHeight > 3000) {
                largeImageHeight = 3000;
            }
        }
        return largeImageHeight;
    }

    int calcAdImageHeight(EmbeddedAd ad) {
        // The ad image is scaled to the pager width. Example: 640x200 at 1000 px gives 312. There
        // is no cap; 0 when there is no image.
        return ad.image != null ? appAdWidth * ad.image.height / ad.image.width : 0;
    }

    /**
     * Calculate display image by image info and current flow setting
     * 
     * @param article article item
     * @param isAd <code>true</code> if current article is an ad
     * @param out out flags
     * @return large image height
     */
    private int resolveArticleImages(ArticleItem article, boolean isAd, boolean[] out) {
        
        int flowSetting = settings.getFlowMode();

        boolean wifi = networkMonitor.isWifi();
        boolean networkOn = networkMonitor.isConnected();
        int largeImageHeight = 0;

        if (article.largeImage != null) {
            largeImageHeight = contentWidth * article.largeImage.height / article.largeImage.width;
            if (!isAd && largeImageHeight > maxAdImageHeight) {
                largeImageHeight = maxAdImageHeight;
            }
            if (isAd && largeImageHeight > 3000) {
                largeImageHeight = 3000;
            }
        }

        boolean largeImage = largeImageHeight > 0;
        boolean listImage = article.imageList != null && !article.imageList.isEmpty();
        boolean middleImage = article.middleImage != null;

        // A full image set is allowed on wifi, on any network when flowSetting is 1, and for ads
        // unless flowSetting is 2. Only the most prominent kind is kept: large, then list, then
        // middle.
        if (wifi || (networkOn && flowSetting == 1) || (isAd && flowSetting != 2)) {
            // large image first, then image list, then middle image
            if (largeImage) {
                listImage = false;
                middleImage = false;
            } else if (listImage) {
                middleImage = false;
            }
        } else {
            largeImage = false;
            // With no network, cached list images may still show, so list beats middle. The large
            // image is always dropped here.
            if (!networkOn) {
                if (listImage) {
                    middleImage = false;
                }
            } else if (middleImage || listImage) {
                // limited traffic: only a middle image is shown
                middleImage = true;
                listImage = false;
            }
        }

        // out must hold at least 3 flags: large, list, middle.
        out[0] = largeImage;
        out[1] = listImage;
        out[2] = middleImage;
        return largeImageHeight;
    }

    private View bindAdView(int position, ArticleEntry entry, View view, ViewGroup parent) {
        
        // The ad is built once and kept for every placeholder row until the manager reports it
        // expired. A failed build leaves it null, so every later bind tries again.
        if (taobaoAd == null || TaoBaoAdManager.getInstance().isRefreshed()) {
            taobaoAd = buildTaobaoAd(entry.sortTime, entry.timestamp);
        }
        
        // type 1: embedded ad, type 10: app ad
        if (taobaoAd == null
                || (taobaoAd.type == 1 && taobaoAd.extra == null)) {
            view = new View(mContext);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -2);
            params.height = 0;
            view.setLayoutParams(params);

        }else if (taobaoAd.type == 1) {
            view = bindEmbeddedAdView(position, taobaoAd.extra, view, parent);
        }else if (taobaoAd.type == 10) {
            view = bindAppAdV18View(position, taobaoAd, view, parent);
        }
        
        return view;
    }

    private View bindEmbeddedAdView(int position, AdInfo2 ad, View view, ViewGroup parent) {
        // Views from other layouts are dropped by tag check and a fresh layout is inflated.
        ListAdViewHolder holder = null;
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof ListAdViewHolder) {
                holder = (ListAdViewHolder) tag;
            } else {
                view = null;
            }
        }
        if (view == null) {
            view = inflater.inflate(R.layout.list_ad_item, parent, false);
            holder = new ListAdViewHolder(this);
            holder.layout = view.findViewById(R.id.news_layout);

            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.infoLayout = view.findViewById(R.id.info_layout);
            holder.source = (TextView) view.findViewById(R.id.item_source);
            holder.time = (TextView) view.findViewById(R.id.publish_time);
            holder.popIcon = (ImageView) view.findViewById(R.id.popicon);
            holder.adLabel = (TextView) view.findViewById(R.id.item_ad_info);
            holder.taobaoInfoLayout = view.findViewById(R.id.taobao_info_layout);
            holder.taobaoSource = (TextView) view.findViewById(R.id.taobao_item_source);
            holder.taobaoTime = (TextView) view.findViewById(R.id.taobao_publish_time);
            holder.taobaoAdLabel = (TextView) view.findViewById(R.id.taobao_item_ad_info);
            holder.taobaoPopIcon = (ImageView) view.findViewById(R.id.taobao_popicon);

            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.largeImage = (ImageView) view.findViewById(R.id.large_image);

            holder.downloadBtn = (TextView) view.findViewById(R.id.download_btn);
            holder.bottomGap = view.findViewById(R.id.bottom_gap);
            holder.divider = view.findViewById(R.id.item_divider);

            holder.popIcon.setOnClickListener(holder.popIconClickListener);

            holder.downloadBtn.setOnClickListener(holder.itemClickListener);
            // the whole layout also opens the ad
            holder.layout.setOnClickListener(holder.itemClickListener);
            holder.taobaoPopIcon.setOnClickListener(holder.taobaoPopIconClickListener);
            if (!showPopIcon) {
                holder.taobaoPopIcon.setVisibility(View.GONE);
            }
            view.setTag(holder);
        }

        holder.layout.setSelected(position == selectedPosition);

        int textIndex = settings.getFontSize();
        // Font preference indexes the 4-entry size tables; anything outside 0..3 uses index 0.
        if (textIndex < 0 || textIndex > 3) textIndex = 0;
        holder.title.setTextSize(titleTextSizes[textIndex]);

        boolean sendEveryItem = settings.isSendEveryItemShow();
        // Skips the show report only when the same ad object is rebound into a view flagged as
        // reused, unless settings ask for every show to be sent.
        boolean skipReport = ((holder.ad == ad) && isViewReused(view)) && !sendEveryItem;
        if (!skipReport) {
            if (ad != null && !StringUtils.isEmpty(ad.extraJson)) {
                TaoBaoAdManager.getInstance().onAdShow(mContext, ad.extraJson, ad.extraText);
                new AdClickTracker(mContext, ad.id, -1L, ad.schemaUrl, "show").send();
                
                EventLogger.onEvent(mContext, "embeded_ad", "show", ad.id, 0L);
                
            } else {
                EventLogger.onEvent(mContext, "embeded_ad", "show", ad.id, 0L);
                AppUtil.prefetchUrl(ad.trackUrl, mContext);
            }
        } else {
            if (Logger.debug()) {
                Logger.d("ArticleAdapter", "skip show event for ad view: " + position);
            }
        }
        if (ad != null && AdInfo2.TYPE_APP.equals(ad.type)) {
            holder.downloadBtn.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(ad.buttonText)) {
                holder.downloadBtn.setText(ad.buttonText);
            } else if (AppUtil.canOpenUrl(mContext, ad.packageName, ad.openUrl)) {
                holder.downloadBtn.setText(R.string.label_click_open);
            } else {
                holder.downloadBtn.setText(R.string.label_click_download);
            }
        } else {
            holder.downloadBtn.setVisibility(View.GONE);
        }

        holder.ad = ad;
        holder.position = position;

        // TaoBaoAdManager ads use their own info row; the regular info row is hidden, and the
        // reverse for other ads.
        if (!StringUtils.isEmpty(ad.extraJson)) {
            holder.taobaoInfoLayout.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.GONE);
            // displayTime is in seconds; the formatter takes milliseconds.
            holder.taobaoTime.setText(actionHelper.formatTime(ad.behotTime * 1000L));
            holder.taobaoSource.setText(ad.source);
            if (!StringUtils.isEmpty(ad.label)) {
                holder.taobaoAdLabel.setVisibility(View.VISIBLE);
                holder.taobaoAdLabel.setText(ad.label);
            } else {
                holder.taobaoAdLabel.setVisibility(View.GONE);
            }
        } else {
            holder.taobaoInfoLayout.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.time.setText(actionHelper.formatTime(ad.behotTime * 1000L));
            holder.source.setText(ad.source);
            if (!StringUtils.isEmpty(ad.label)) {
                holder.adLabel.setVisibility(View.VISIBLE);
                holder.adLabel.setText(ad.label);
            } else {
                holder.adLabel.setVisibility(View.GONE);
            }
        }

        holder.title.setText(ad.title);

        ImageView imageView = null;
        
        // Tags are cleared before loading so stale load requests are not matched to this view.
        holder.image.setTag(null);
        holder.largeImage.setTag(null);

        boolean[] flags = new boolean[2];
        settings.fillNetworkFlags(networkMonitor, flags);
        boolean isAllowLargeImage = flags[0];
        boolean largeImageNet = flags[1];
        
        // The mid display type uses the right-side loader at double height.
        if (largeImageNet && ad.displayType == AdInfo2.DISPLAY_TYPE_MID) {
            holder.image.setVisibility(View.VISIBLE);
            holder.largeImage.setVisibility(View.GONE);
            imageView = holder.image;
            if (rightBigImageLoader != null) {
                rightBigImageLoader.displayUrl(imageView, ad.displayImage, null);
            }
        } else if (isAllowLargeImage && (ad.displayType == AdInfo2.DISPLAY_TYPE_HIGH)) {
            holder.image.setVisibility(View.GONE);
            int largeImageHeight = 0;
            // A zero width or height would divide by zero or give no height, so the large image is
            // hidden.
            boolean hasLargeImageHeight = contentWidth > 0 && !StringUtils.isEmpty(ad.displayImage) && ad.displayImageWidth > 0
                    && ad.displayImageHeight > 0;
            if (hasLargeImageHeight) {
                largeImageHeight = contentWidth * ad.displayImageHeight / ad.displayImageWidth;
                if (largeImageHeight > 3000) {
                    largeImageHeight = 3000;
                }
            }

            boolean visible = hasLargeImageHeight;
            // Very narrow content widths hide the image.
            if (contentWidth < 40) {
                visible = false;
            }

            ViewGroup.LayoutParams params = holder.largeImage.getLayoutParams();
            if (params == null) {
                visible = false;
            }

            if (visible) {
                params.height = largeImageHeight;
                holder.largeImage.setLayoutParams(params);
                holder.largeImage.setVisibility(View.VISIBLE);
                imageView = holder.largeImage;

                if (wideImageLoader != null) {
                    wideImageLoader.displayUrl(imageView, ad.displayImage, null);
                }
            } else {
                holder.largeImage.setVisibility(View.GONE);
                imageView = null;
            }
        } else {
            holder.image.setVisibility(View.GONE);
            holder.largeImage.setVisibility(View.GONE);
            imageView = null;
        }

        // theme may be changed by another view at this position,
        // sync on every bind
        if (holder.isNight != settings.isNightMode()) {
            holder.isNight = settings.isNightMode();
            applyListAdTheme(settings.isNightMode(), holder);
        }

        return view;
    }

    /**
     * Returns null when no data, a parse failure, or an invalid item. Types 2 and 3 build an app
     * ad (entry type 10); types 0 and 1 build a web ad (entry type 1).
     */
    private ArticleEntry buildTaobaoAd(long group_id, long createTime) {
        ArticleEntry taobaoAd = null;
        try {
            String slot = TaoBaoAdManager.getInstance().getRandomSlotId();
            boolean ret = TaoBaoAdManager.getInstance().fetchAdData(mContext, slot);

            if (Logger.debug()) {
                Logger.d("TaoBao", "Success = " + ret);
            }
            // Records a no-data event against the group id so empty fills are counted.
            if (!ret) {
                new AdClickTracker(mContext, group_id, -1L, "", "taobao_nodata").send();
            } else {
                String strjson = TaoBaoAdManager.getInstance().getAdPayload();

                int type = TaoBaoAdManager.getInstance().getAdType(strjson, slot);

                JSONObject jsonObject = new JSONObject(strjson);

                if (type == 2 || type == 3) {
                    taobaoAd = new ArticleEntry(10);
                    taobaoAd.sortTime = group_id;
                    taobaoAd.logExtra = jsonObject.optString("promoter");

                    String bigImgUrl = jsonObject.optString("img") ;
                    String smallImgUrl  = jsonObject.optString("icon") ;

                    taobaoAd.timestamp = createTime;

                    RatedItem adItem = new RatedItem(taobaoAd.readState);

                    adItem.adId = group_id;
                    adItem.adType = 1;
                    adItem.name = jsonObject.optString("promoter");
                    adItem.appName2 = slot;
                    adItem.downloadUrl2 = strjson;
                    AdImage imageInfo = null;
                    if (type == 2) {
                        taobaoAd.readState = 2;
                        imageInfo = new AdImage(bigImgUrl, null,
                                resources.getDimensionPixelSize(R.dimen.taobao_app_image_width),
                                resources.getDimensionPixelSize(R.dimen.taobao_app_image_height));
                    } else if (type == 3) {
                        taobaoAd.readState = 1;
                        imageInfo = new AdImage(smallImgUrl, null,
                                resources.getDimensionPixelSize(R.dimen.taobao_icon_image_width),
                                resources.getDimensionPixelSize(R.dimen.taobao_icon_image_height));
                    }

                    adItem.label = resources.getString(R.string.tao_bao_ad_label);
                    adItem.image = imageInfo;
                    adItem.adType2 = taobaoAd.readState;
                    adItem.description = jsonObject.optString("ad_words");
                    adItem.title = jsonObject.optString("title");
                    adItem.appName = jsonObject.optString("title");
                    adItem.downloadUrl = jsonObject.optString("url");
                    adItem.openUrl = jsonObject.optString("url_in_app");
                    adItem.webTitle = jsonObject.optString("title");
                    adItem.packageName = jsonObject.optString("app_package_name");
                    adItem.rate = -1;

                    // An invalid item leaves rateAd null; bindAppAdV18View then binds nothing for
                    // it.
                    if (adItem.isValid()) {
                        taobaoAd.dataType = adItem;
                    }

                }else if (type == 0 || type == 1) {

                    AdInfo2 reuseInfo = new AdInfo2();

                    reuseInfo.id = group_id;
                    reuseInfo.schemaUrl = jsonObject.optString("promoter");

                    reuseInfo.extraJson = strjson;
                    reuseInfo.extraText =  TaoBaoAdManager.getInstance().getSlotId();
                    reuseInfo.behotTime = createTime;
                    reuseInfo.displayInfo = jsonObject.optString("title");
                    reuseInfo.openUrl = jsonObject.optString("url");
                    reuseInfo.webUrl = jsonObject.optString("url");
                    reuseInfo.label = resources.getString(R.string.tao_bao_ad_label);
                    String provide = jsonObject.optString("provider");
                    reuseInfo.source = StringUtils.isEmpty(provide)?resources.getString(R.string.tao_bao_ad_provider):provide;

                    reuseInfo.type = AdInfo2.TYPE_WEB;
                    reuseInfo.title = jsonObject.optString("title");

                    if (type == 0) {
                        reuseInfo.displayType = AdInfo2.DISPLAY_TYPE_HIGH;
                        reuseInfo.displayImage = jsonObject.optString("img");
                        reuseInfo.displayImageHeight = resources.getDimensionPixelSize(R.dimen.taobao_big_image_height);
                        reuseInfo.displayImageWidth = resources.getDimensionPixelSize(R.dimen.taobao_big_image_width);
                    } else if (type == 1) {
                        reuseInfo.displayType = AdInfo2.DISPLAY_TYPE_MID;
                        reuseInfo.displayImage = jsonObject.optString("icon");
                        reuseInfo.displayImageHeight = resources.getDimensionPixelSize(R.dimen.taobao_small_image_height);
                        reuseInfo.displayImageWidth = resources.getDimensionPixelSize(R.dimen.taobao_small_image_width);
                    }

                    // Only a valid item yields an entry. Otherwise null is returned and the
                    // placeholder row stays at zero height.
                    if (reuseInfo.isValid()) {
                        taobaoAd = new ArticleEntry(1);
                        taobaoAd.sortTime = group_id;
                        taobaoAd.extra = reuseInfo;
                        taobaoAd.logExtra = jsonObject.optString("promoter");

                        // Negative display times are stored as 0.
                        taobaoAd.timestamp = reuseInfo.behotTime > 0 ? reuseInfo.behotTime : 0;
                    }
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taobaoAd;
    }

    private CharSequence highlightKeywords(boolean isNight, String s, int[] positions) {
        // Marks are [start, end) pairs, so an odd count is rejected and the text is returned
        // unstyled.
        if (!highlightKeyword || s == null || s.length() <= 0 || positions == null
                || positions.length <= 0 || (positions.length % 2 != 0)) {
            return s;
        }

        int length = s.length();
        int size = positions.length;

        // at most 20 positions are highlighted
        final int MAX_SPAN = 20;
        // 20 values make at most 10 spans. An odd cap would drop the last start, but 20 is even.
        if (size > MAX_SPAN) {
            size = MAX_SPAN;
        }

        int last = 0;
        SpannableString ss = new SpannableString(s);
        for (int i = 1; i < size; i += 2) {
            int start = positions[i - 1];
            int end = positions[i];
            final int color = ThemeUtils.getResId(R.color.search_keyword_highlight, isNight);
            // Spans must be ascending, non-overlapping and inside the text. One bad pair discards
            // every span already set and returns the plain string. Example: marks {0,2,1,4} fail
            // because 1 < 2.
            if (start < last || start >= length || end <= start || end > length) {
                return s;
            }
            ss.setSpan(new ForegroundColorSpan(resources.getColor(color)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = end;
        }

        return ss;
    }
    
    @Override
    protected View newSectionView(Context context, ViewGroup listView) {
        View view = inflater.inflate(R.layout.list_item_section, listView, false);
        SectionViewHolder holder = new SectionViewHolder();
        holder.background = view.findViewById(R.id.section_bg);
        holder.dateText = (TextView) view.findViewById(R.id.section_text);
        holder.dayText = (TextView) view.findViewById(R.id.section_day);
        holder.divider = view.findViewById(R.id.section_divider);
        view.setTag(holder);
        return view;
    }
    
    static boolean isViewReused(View view){
        // Compares against the Boolean.TRUE instance, so only that exact tag counts as reused.
        return view!=null && view.getTag(R.id.item_reuse_tag)==Boolean.TRUE;
    }
    
    private View bindInlineAdView(int position, ArticleEntry entry, View view, ViewGroup parent) {

        boolean viewReaused = false;

        InlineAdViewHolder holder = null;
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof InlineAdViewHolder) {
                holder = (InlineAdViewHolder) tag;
            } else {
                view = null;
            }
        }
        if (view == null) {
            view = inflater.inflate(R.layout.list_appad_item_layout, parent, false);
            holder = new InlineAdViewHolder(this, view);
            view.setTag(holder);
        }else{
            viewReaused = isViewReused(view);
        }

        if (entry != null) {
            // Counts as reused only if the holder still shows the same entry. Otherwise the ad
            // show is reported again.
            viewReaused = viewReaused?(holder.entry==entry):false;
            holder.position = position;
            holder.entry = entry;
            holder.pagerAdapter.setData(entry);
            holder.updateLayoutHeight();
            holder.updatePageMargin();
            holder.pager.setAdapter(holder.pagerAdapter);

            int index = entry.currentIndex;
            // A stored index outside the ad list (negative, or beyond a shrunk list) falls back to
            // the first page.
            if (index < 0 || index >= entry.comments.size()) {
                index = 0;
            }
            // -1 marks the current page as not yet shown, so a later page change treats it as new.
            holder.pendingPage = viewReaused?index:-1;
            holder.pager.setCurrentItem(index, false);
            reportAdShow(viewReaused, false, entry, position, index);

            if (holder.isNight != settings.isNightMode()) {
                applyInlineAdTheme(settings.isNightMode(), holder);
            }

            holder.isNight = settings.isNightMode();
        }
        return view;
    }

    private View bindAppAdV18View(int position, ArticleEntry entry, View view, ViewGroup parent) {
        AppAdV18ViewHolder holder = null;
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof AppAdV18ViewHolder) {
                holder = (AppAdV18ViewHolder) tag;
            } else {
                view = null;
            }
        }
        if (view == null) {
            view = inflater.inflate(R.layout.list_appad_v18_item, parent, false);
            holder = new AppAdV18ViewHolder(this, mContext, position, view);
            view.setTag(holder);
        }

        // entry may not changed due to no ad request
        if (entry != null && entry.dataType != null) {

            boolean sendEveryItem = settings.isSendEveryItemShow();
            // Same skip rule as embedded ads: the same rateAd in a reused view sends no second
            // show event, unless every show must be sent.
            boolean skipReport = ((holder.embedded == entry.dataType) && isViewReused(view)) && !sendEveryItem;
            if (!skipReport) {
                EventLogger.onEvent(mContext, "embeded_ad", "show", entry.dataType.adId, 0L);
                AppUtil.prefetchUrl(entry.dataType.trackUrl, mContext);
            } else {
                if (Logger.debug()) {
                    Logger.d("ArticleAdapter", "skip show event for ad view: " + position);
                }
            }

            holder.position = position;
            holder.bind(entry);

            // theme may be changed by another view at this position,
            // always sync on every bind
            if (holder.isNight != settings.isNightMode()) {
                applyAppAdV18Theme(settings.isNightMode(), holder);
            }

            holder.isNight = settings.isNightMode();
        }

        return view;
    }
    
    @Override
    public Object getDataItem(int position) {
        Object item = null;
        if (position >= 0 && position < items.size()) {
            item = items.get(position);
            // type 9: taobao ad placeholder
            if (((ArticleEntry) item).type == 9 && taobaoAd != null) {
                item = taobaoAd;
            }
        }
        return item;
    }

    private View bindLoginView(int position, ArticleEntry entry, View view, ViewGroup parent) {
        LoginViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_login_item, parent, false);
            holder = new LoginViewHolder(this);
            holder.divider = view.findViewById(R.id.item_divider);
            holder.root = view.findViewById(R.id.root);

            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.time = (TextView) view.findViewById(R.id.publish_time);
            holder.source = (TextView) view.findViewById(R.id.item_source);

            holder.largeImage = (ImageView) view.findViewById(R.id.large_image);

            holder.popIcon = (ImageView) view.findViewById(R.id.popicon);

            holder.popIcon.setOnClickListener(holder.popIconClickListener);
            holder.root.setOnClickListener(holder.itemClickListener);

            view.setTag(holder);
        } else {
            // Type 11 has its own view type, so a recycled view here always carries a
            // LoginViewHolder.
            holder = (LoginViewHolder) view.getTag();
        }

        boolean isNight = settings.isNightMode();
        holder.divider.setBackgroundColor(mContext.getResources().getColor(
                ThemeUtils.getResId(R.color.divider, isNight)));

        ArticleSummary summary = entry.ext;
        // Read before holder.bind replaces holder.entry; afterwards the comparison would always
        // match.
        boolean viewReaused = (holder.entry == entry) && isViewReused(view);
        holder.bind(entry, position);

        int textIndex = settings.getFontSize();
        if (textIndex < 0 || textIndex > 3) textIndex = 0;
        holder.title.setTextSize(titleTextSizes[textIndex]);

        holder.title.setText(highlightKeywords(isNight, summary.title, entry.titleMarks));
        holder.time.setText(actionHelper.formatTime(entry.timestamp * 1000L));
        String sourceString = summary.source != null ? summary.source : "";

        holder.source.setText(sourceString);

        int largeImageHeight = calcLoginImageHeight(summary);
        if (summary.largeImage != null) {
            ViewGroup.LayoutParams params = holder.largeImage.getLayoutParams();
            if (params != null) {
                params.height = largeImageHeight;
                holder.largeImage.setLayoutParams(params);
            }
            holder.largeImage.setVisibility(View.VISIBLE);

            AdImage image = summary.largeImage;
            holder.largeImage.setImageResource(ThemeUtils.getResId(R.drawable.clip_progress_listpage, isNight));
            if (bigImageLoader != null) {
                bigImageLoader.displayImage(holder.largeImage, image, false);
            }
        } else {
            holder.largeImage.setVisibility(View.GONE);
        }

        if (holder.isNight != settings.isNightMode()) {
            holder.isNight = settings.isNightMode();
            applyLoginTheme(settings.isNightMode(), holder);
        }

        // Login show is reported on a fresh view, or every time when every show must be sent. A
        // logged-in user gets the "_1" suffix.
        boolean sendEveryItem = settings.isSendEveryItemShow();
        if (!viewReaused || sendEveryItem) {
            reportLoginRegister(summary, "feed_login_show");
        }

        return view;
    }

    private View bindUserListView(int position, ArticleEntry entry, View view, ViewGroup parent) {
        FeedItemHolder holder = null;
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof FeedItemHolder && ((FeedItemHolder) tag).entry == entry) {
                holder = (FeedItemHolder) tag;
            } else {
                view = null;
            }
        }
        // Users are inflated only when the view is created. A recycled view is kept only for the
        // same entry; any other entry gets a freshly inflated view.
        if (view == null) {
            holder = new FeedItemHolder(this);
            holder.entry = entry;
            view = inflater.inflate(R.layout.list_user_item_layout, parent, false);
            holder.layout = view.findViewById(R.id.item_layout);
            holder.hint = (TextView) view.findViewById(R.id.hint);
            holder.altMark = (ImageView) view.findViewById(R.id.alt_mark);
            holder.userLayout = (LinearLayout) view.findViewById(R.id.user_layout);
            holder.moreLayout = view.findViewById(R.id.more_layout);
            holder.divider = view.findViewById(R.id.item_divider);
            holder.moreText = (TextView) view.findViewById(R.id.more_text);
            holder.moreText.setOnClickListener(new MoreUsersClickListener(this));

            int size = holder.entry.users != null ? holder.entry.users.size() : 0;
            holder.moreLayout.setVisibility(holder.entry.showMore ? View.VISIBLE : View.GONE);

            for (int i = 0; i < size; i++) {
                BaseItem user = (BaseItem) holder.entry.users.get(i);
                View userView = inflater.inflate(R.layout.list_user_item, null, false);
                UserViewHolder userHolder = new UserViewHolder(this);
                userHolder.user = user;
                userHolder.index = i;
                userHolder.layout = userView.findViewById(R.id.item_layout);
                userHolder.horizontalDivider = userView.findViewById(R.id.horizontal_divider);
                userHolder.verticalDivider = userView.findViewById(R.id.vertical_divider);
                userHolder.avatar = (ImageView) userView.findViewById(R.id.avatar);
                userHolder.name = (TextView) userView.findViewById(R.id.name);
                userHolder.actionLayout = userView.findViewById(R.id.action_layout);
                userHolder.action = (TextView) userView.findViewById(R.id.action);
                userHolder.progress = (ProgressBar) userView.findViewById(R.id.progress);
                userHolder.desc = (TextView) userView.findViewById(R.id.desc);
                userHolder.verifiedMark = (ImageView) userView.findViewById(R.id.mark_v);
                userHolder.platform = (ImageView) userView.findViewById(R.id.platform);
                userHolder.topPadding = userView.findViewById(R.id.top_padding);
                // The last user has no divider below it; the first has no top padding.
                userHolder.horizontalDivider.setVisibility(i == size - 1 ? View.GONE : View.VISIBLE);
                userHolder.topPadding.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                userHolder.bind();
                if (holder.isNight != settings.isNightMode()) {
                    applyUserItemTheme(settings.isNightMode(), userHolder);
                }
                holder.userLayout.addView(userView);
            }
        }

        setItemMark(holder.altMark, holder.entry);

        if (holder.isNight != settings.isNightMode()) {
            applyFeedUserTheme(settings.isNightMode(), holder);
        }
        holder.isNight = settings.isNightMode();

        // The recommended-friends show event fires once per entry, since the flag is cleared after
        // sending.
        if (holder.entry.needShowEvent) {
            reportRecommendedFriends(mContext, "show");
            holder.entry.needShowEvent = false;
        }

        return view;
    }

    void resizeImage(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = itemImageWidth;
            params.height = itemImageHeight;
            imageView.setLayoutParams(params);
        }
    }

    void bindImage(ImageView imageView, AdImage image) {
        // The previous drawable is cleared first so recycled views do not flash an old image.
        imageView.setImageDrawable(null);
        if (image != null && image.url != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setEnabled(true);
            if (itemImageLoader != null) {
                itemImageLoader.displayImage(imageView, image, false);
            }
        } else {
            imageView.setTag(null);
            // INVISIBLE rather than GONE keeps the three columns aligned when fewer images exist.
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateImageLoaders() {
        if (networkMonitor == null) return;

        NetworkType networkType = networkMonitor.getNetworkType();
        int flowSetting = settings.getFlowMode();
        
        // images always load unless on mobile network in save-traffic mode
        NetworkMode normalPolicy = NetworkMode.ALWAYS;
        // Only a real mobile connection with flowSetting 2 blocks images. No network or wifi
        // leaves loading on.
        if (networkType != NetworkType.NONE && networkType != NetworkType.WIFI && flowSetting == 2) {
            // mobile, save traffic mode will disable item images
            normalPolicy = NetworkMode.NEVER;
        }
        
        if (itemImageLoader != null) {
            itemImageLoader.setLoadPolicy(normalPolicy);
        }

        if (rightImageLoader != null) {
            rightImageLoader.setLoadPolicy(normalPolicy);
        }
        
        if (bigImageLoader != null) {
            bigImageLoader.setLoadPolicy(normalPolicy);
        }

        if (avatarLoader != null) {
            avatarLoader.setEnabled(normalPolicy != NetworkMode.NEVER);
        }

        if (appAdImageLoader != null) {
            appAdImageLoader.setLoadPolicy(normalPolicy);
        }
        
        if (appIconLoader != null) {
            appIconLoader.setEnabled(normalPolicy != NetworkMode.NEVER);
        }
        
        if (appIconLoaderV18 != null) {
        	appIconLoaderV18.setEnabled(normalPolicy != NetworkMode.NEVER);
        }
    }

    public int getFirstItemImageTop(ViewGroup childContainer) {
        if (childContainer != null) {
            int count = childContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = childContainer.getChildAt(i);
                Object tag = child.getTag();
                if (tag instanceof ArticleViewHolder) {
                    ArticleViewHolder holder = (ArticleViewHolder) tag;
                    int[] location = new int[2];
                    // Returns the window y of the first article row's pop icon, or 0 when there is
                    // none.
                    holder.popIcon.getLocationInWindow(location);
                    return location[1];
                }
            }
        }
        return 0;
    }

    public int indexOfItem(ArticleEntry item) {
        return items.indexOf(item);
    }

    @Override
    public View getDataView(final int position, View view, ViewGroup parent, boolean checkVisibility, boolean checkProfile) {
        // Load policies are refreshed on every bind, so a network change affects the next row
        // bound.
        updateImageLoaders();

        final ArticleEntry entry = (ArticleEntry) items.get(position);
        
        switch (entry.type) {
            case 0:
                view = bindArticleView(position, entry, view, parent);
                break;
            case 1:
                view = bindEmbeddedAdView(position, entry.extra, view, parent);
                break;
            case 2:
                view = bindUserListView(position, entry, view, parent);
                break;
            case 7:
                view = bindInlineAdView(position, entry, view, parent);
                break;
            case 9:
                view = bindAdView(position, entry, view, parent);
                break;
            case 10:
            {
                view = bindAppAdV18View(position, entry, view, parent);
                break;
            }
            case 11:
                view = bindLoginView(position, entry, view, parent);
                break;
        }
        
        // Cleared after every bind. isViewReused then returns true only if the view is tagged TRUE
        // again before its next bind, and only then are show events skipped.
        if(view!=null){
            view.setTag(R.id.item_reuse_tag, Boolean.FALSE);
        }
        
        return view;
    }

    private View bindArticleView(int position, ArticleEntry entry, View view, ViewGroup parent) {
        ArticleViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item, parent, false);

            holder = new ArticleViewHolder(this);
            holder.divider = view.findViewById(R.id.item_divider);
            holder.root = view.findViewById(R.id.root);
            holder.articleLayout = view.findViewById(R.id.article_layout);
            holder.altMark = (ImageView) view.findViewById(R.id.alt_mark);
            holder.popIcon = (ImageView) view.findViewById(R.id.popicon);
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.commentCount = (TextView) view.findViewById(R.id.comment_count);
            holder.time = (TextView) view.findViewById(R.id.publish_time);
            holder.source = (TextView) view.findViewById(R.id.item_source);
            holder.abstractText = (TextView) view.findViewById(R.id.item_abstract);
            holder.imageLayout = view.findViewById(R.id.item_image_layout);
            holder.image0 = (ImageView) view.findViewById(R.id.item_image_0);
            holder.image1 = (ImageView) view.findViewById(R.id.item_image_1);
            holder.image2 = (ImageView) view.findViewById(R.id.item_image_2);
            holder.localLabel = (TextView) view.findViewById(R.id.list_item_local);
            holder.favoriteDelete = view.findViewById(R.id.list_item_favorite_delete);
            holder.largeImage = (ImageView) view.findViewById(R.id.large_image);
            holder.rightImage = (ImageView) view.findViewById(R.id.right_image);
            holder.videoIcon = (ImageView) view.findViewById(R.id.ic_video);

            holder.commentLayout = view.findViewById(R.id.comment_layout);
            holder.commentContent = (TextView) view.findViewById(R.id.comment_content);
            holder.commentArrow = (ImageView) view.findViewById(R.id.comment_arrow);

            holder.root.setOnClickListener(holder.itemClickListener);
            holder.commentLayout.setOnClickListener(holder.commentClickListener);
            holder.favoriteDelete.setOnClickListener(holder.deleteClickListener);
            holder.popIcon.setOnClickListener(holder.popIconClickListener);
            if (!showPopIcon) {
                holder.popIcon.setVisibility(View.GONE);
            }
            resizeImage(holder.image0);
            resizeImage(holder.image1);
            resizeImage(holder.image2);
            view.setTag(holder);
            
            // recycler holds weak references to holders so updateArticleItems can restyle rows
            // that are still alive.
            recycler.add(holder);
        } else {
            // The cast holds because view types keep article views separate from the other
            // layouts.
            holder = (ArticleViewHolder) view.getTag();
        }

        boolean isNight = settings.isNightMode();
        holder.divider.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getResId(R.color.divider, isNight)));
        
        holder.articleLayout.setSelected(position == selectedPosition);
        holder.favoriteDelete.setVisibility(showFavoriteDelete ? View.VISIBLE : View.GONE);

        final ArticleItem article = entry.article;
        // Read before holder.bind, which overwrites holder.entry with this entry.
        boolean viewReaused = (holder.entry == entry) && isViewReused(view);
        holder.bind(entry, position);

        int textIndex = settings.getFontSize();
        if (textIndex < 0 || textIndex > 3) textIndex = 0;

        holder.title.setTextSize(titleTextSizes[textIndex]);
        holder.abstractText.setTextSize(abstractTextSizes[textIndex]);
        holder.commentContent.setTextSize(commentTextSizes[textIndex]);

        applyArticleFont(holder, article);
        
        holder.title.setText(highlightKeywords(isNight, article.title, entry.titleMarks));
        
        
        int paintFlags = holder.title.getPaintFlags();
        // Clear the flag explicitly, since a recycled view may still carry strike-through from a
        // deleted item.
        if (article.deleted) {
            paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
            holder.title.setPaintFlags(paintFlags);
        } else {
            paintFlags &= ~Paint.STRIKE_THRU_TEXT_FLAG;
            holder.title.setPaintFlags(paintFlags);
        }

        if (!StringUtils.isEmpty(article.subjectLabel)) {
            holder.localLabel.setVisibility(View.VISIBLE);
            holder.localLabel.setSelected(true);
            holder.localLabel.setText(article.subjectLabel);
        } else if (entry.sortTime > 0 && !StringUtils.isEmpty(entry.sourceName)) {
            holder.localLabel.setVisibility(View.VISIBLE);
            holder.localLabel.setSelected(false);
            holder.localLabel.setText(entry.sourceName);
        } else if(!StringUtils.isEmpty(article.city)){
            holder.localLabel.setVisibility(View.VISIBLE);
            holder.localLabel.setSelected(false);
            holder.localLabel.setText(article.city);
        } else {
            holder.localLabel.setVisibility(View.GONE);
        }

        // Uses the comment total, but pgc lists (type 4) show the repin count and a pgc count in
        // the source slot instead.
        holder.commentCount.setText(sourceTag + article.commentTotal);

        // list type 4: pgc list
        if (listType == 4) {
            holder.commentCount.setText(sourceTag + article.repinCount);
        }

        holder.time.setText(actionHelper.formatTime(entry.timestamp * 1000L));

        String sourceString = (article.source == null ? "" : article.source);
        if (listType == 4) {
            sourceString = pgcCountPrefix + String.valueOf(article.goDetailCount);
        }
        holder.source.setText(sourceString);

        // the abstract also shows when only the abstract has keyword highlights
        boolean keywordSearch = highlightKeyword && (entry.titleMarks == null || entry.titleMarks.length == 0)
                && entry.abstractMarks != null && entry.abstractMarks.length > 0;

        String abstractString;
        if (showAbstract || keywordSearch) {
            abstractString = article.abstractText;
        } else {
            abstractString = null;
        }
        if (StringUtils.isEmpty(abstractString)) {
            holder.abstractText.setVisibility(View.GONE);
        } else {

            holder.abstractText.setText(highlightKeywords(isNight, abstractString, entry.abstractMarks));
            holder.abstractText.setVisibility(View.VISIBLE);
        }

        // Read items are drawn in the disabled text color state.
        holder.title.setEnabled(article.readTime <= 0);
        holder.abstractText.setEnabled(article.readTime <= 0);

        setItemMark(holder.altMark, entry);

        boolean isAd = entry.sortTime > 0;
        // imageFlags is a shared field array and is overwritten on each call; the values are
        // copied out immediately.
        int largeImageHeight = resolveArticleImages(article, isAd, imageFlags);
        boolean largeImage = imageFlags[0];
        boolean listImage = imageFlags[1];
        boolean middleImage = imageFlags[2];

        if (largeImage) {
            ViewGroup.LayoutParams params = holder.largeImage.getLayoutParams();
            if (params != null) {
                params.height = largeImageHeight;
                holder.largeImage.setLayoutParams(params);
            }

            holder.largeImage.setVisibility(View.VISIBLE);
            AdImage image = article.largeImage;
            holder.largeImage.setImageResource(ThemeUtils.getResId(R.drawable.clip_progress_listpage, isNight));
            // Ads use the taller-capped wide loader, which matches the 3000 px height allowed for
            // ads.
            if (isAd) {
                if (wideImageLoader != null) {
                    wideImageLoader.displayImage(holder.largeImage, image, false);
                }
            } else {
                if (bigImageLoader != null) {
                    bigImageLoader.displayImage(holder.largeImage, image, false);
                }
            }
        } else {
            holder.largeImage.setVisibility(View.GONE);
        }

        if (listImage && article.imageList != null && !article.imageList.isEmpty()) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            int column = 3;
            int size = article.imageList.size();
            AdImage image0 = (AdImage) article.imageList.get(0);
            AdImage image1 = null;
            AdImage image2 = null;

            if (image0 != null) {
                // Images are taken in order and stop at the first null: a null image1 leaves
                // image2 empty even if a third exists.
                if (size > 1) {
                    image1 = (AdImage) article.imageList.get(1);
                }
            }

            if (image1 != null) {
                if (size > column - 1) {
                    image2 = (AdImage) article.imageList.get(column - 1);
                }
            }

            bindImage(holder.image0, image0);
            bindImage(holder.image1, image1);
            bindImage(holder.image2, image2);
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }

        holder.videoIcon.setVisibility(View.GONE);
        AdImage rightImage = article.middleImage;
        // Without a middle image, the first list image fills the right thumbnail.
        if (rightImage == null && article.imageList != null && !article.imageList.isEmpty()) {
            rightImage = (AdImage) article.imageList.get(0);
        }
        if (middleImage && rightImage != null) {
            holder.rightImage.setVisibility(View.VISIBLE);

            if (article.hasVideo) {
                holder.videoIcon.setVisibility(View.VISIBLE);
                holder.videoIcon.setImageResource(ThemeUtils.getResId(R.drawable.ic_video, isNight));
            }

            if (rightImageLoader != null) {
                rightImageLoader.displayImage(holder.rightImage, rightImage, false);
            }
        } else if (article.hasVideo) {
            holder.rightImage.setVisibility(View.VISIBLE);
            holder.rightImage.setImageResource(ThemeUtils.getResId(R.drawable.no_video_list_bg, isNight));
        } else {
            holder.rightImage.setVisibility(View.GONE);
        }

        boolean showComment = showSections && article.comment != null;
        if (showComment) {
            // Comment mode 2 hides all comments. Mode 1 hides comments from non-friends once
            // logged in. notifyDataSetChanged refreshes feedMode.
            if (feedMode == 2 || (feedMode == 1 && accountManager.isLoggedIn() && !article.comment.fromFriend)) {
                showComment = false;
            }
        }

        if (showComment) {
            Comment comment = article.comment;
            holder.commentLayout.setVisibility(View.VISIBLE);
            int namePos = 0;

            StringBuilder sb = new StringBuilder();
            if (!StringUtils.isEmpty(comment.screenName)) {
                namePos = comment.screenName.length();
                sb.append(comment.screenName);
                if (comment.userVerified) {
                    sb.append(" ");
                }
                sb.append("：");
            }

            if (comment.signature != null) {
                sb.append(comment.signature);
            }

            // A verified name gets a space after it, which the badge ImageSpan replaces at index
            // namePos. Example: "Ann" puts the badge at 3..4.
            if (namePos > 0 && comment.userVerified) {
                SpannableString ss = new SpannableString(sb.toString());
                ss.setSpan(new ImageSpan(mContext, ThemeUtils.getResId(R.drawable.ic_v2, isNight), ImageSpan.ALIGN_BASELINE), namePos, namePos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.commentContent.setText(ss);
            } else {
                holder.commentContent.setText(sb.toString());
            }

        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }

        if (holder.isNight != isNight) {
            holder.isNight = isNight;
            applyArticleTheme(isNight, holder);
        }

        // show events are skipped for reused views unless every show must be sent
        boolean sendEveryItem = settings.isSendEveryItemShow();

        if (viewReaused && !sendEveryItem) {
            if (Logger.debug()) {
                Logger.d("ArticleAdapter", "skip show event for item view: " + position);
            }
        }

        if (entry.sortTime > 0 && (!viewReaused || sendEveryItem)) {
            EventLogger.onEvent(mContext, "embeded_ad", "show", entry.sortTime, 0L);
            new AdClickTracker(mContext, entry.sortTime, entry.article.itemId, null, "show").send();
            if (!StringUtils.isEmpty(entry.sourceIcon)) {
                AppUtil.prefetchUrl(entry.sourceIcon, mContext);
            }
        }
        
        if (showComment && (!viewReaused || sendEveryItem)) {
            long commentId = article.comment != null ? article.comment.commentId : 0;
            // category must be set before binding articles with comments, or equals throws.
            // Favorites, pgc and search lists send no comment show event.
            if (category.equals("__all__")) {
                EventLogger.onEvent(mContext, "click_list_comment", "headline_comment_show", entry.sortTime, commentId);
            } else if (!category.equals("__favor__") &&
                    !category.equals("__pgc__") &&
                    !category.equals("__search__")) {
                EventLogger.onEvent(mContext, "click_list_comment", category + "_comment_show", entry.sortTime, commentId);
            }
        }

        // Impression key type 1 with the group id; the tracker group is per category.
        holder.setIdentity(1, String.valueOf(article.itemId));

        if (isImpressionEnabled()) {
            onItemShown(holder);
        }
        
        // Details not yet shown are queued for prefetch; onMovedToScrapHeap cancels the same key.
        if (article.isNotShown() && networkMonitor.isConnected() && prefetchQueue != null) {
            prefetchQueue.load(Long.valueOf(article.itemId), article,null, null);
        }
        
        if(prefetcher!=null && !isAd){
            prefetcher.enqueue(article);
        }   
        
        return view;
    }

    void applyArticleFont(ArticleViewHolder holder, ArticleItem article) {

        // Source, comment count and time always use the default typeface; updateArticleItems calls
        // this again to reset them.
        Typeface typeface = Typeface.DEFAULT;

            holder.source.setTypeface(typeface, 0);
            holder.commentCount.setTypeface(typeface, 0);
            holder.time.setTypeface(typeface, 0);


    }

    private void setItemMark(ImageView markView, ArticleEntry entry) {
        if (entry != null) {
            // Without sections the mark stays INVISIBLE, which keeps its space. Otherwise the
            // priority is favorite, pinned, tip, hot, then top.
            if (!showSections) {
                markView.setVisibility(View.INVISIBLE);
            } else {
                int resId = 0;
                if (entry.article != null && entry.article.userRepin) {
                    resId = R.drawable.ic_mark_favor;
                } else if (entry.isPinned()) {
                    resId = R.drawable.ic_mark_exclusive;
                } else if (entry.article != null && entry.article.hasTipFlag()) {
                    resId = R.drawable.ic_mark_first;
                } else if (entry.isHot()) {
                    resId = R.drawable.ic_mark_recommend;
                } else if (entry.isTop()) {
                    resId = R.drawable.ic_mark_hot;
                }
                markView.setImageDrawable(resId > 0 ? resources.getDrawable(ThemeUtils.getResId(resId, settings.isNightMode())) : null);
            }
        }
    }

    void reportLoginRegister(ArticleSummary summary, String action) {
        if (!StringUtils.isEmpty(action)) {
            if(accountManager!=null && accountManager.isLoggedIn()){
                // A logged-in user's events get a "_1" suffix, for example "feed_login_show_1".
                action += "_1";
            }
            EventLogger.onEvent(mContext, "login_register", action, summary.articleId, 0L);
        }
    }

    protected void reportEvent(long adId, String label, String action) {
        settings.openProfile(mContext, adId, label, action, true);
    }

    void reportRecommendedFriends(Context context, String label) {
        EventLogger.onLabelEvent(mContext, "recommended_friends", label);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are handled only while the host view is valid.
        if (loginChecker != null && loginChecker.isViewValid()) {
            int what = msg.what;
            if (msg.obj instanceof BaseItem) {
                BaseItem item = (BaseItem) msg.obj;
                // 1005: the friend action succeeded
                if (what == 1005) {
                    BaseAppData appData = BaseAppData.getAppData();
                    UserListManager2 friendActionMgr = appData.getFollowingsRelation(mContext);
                    if (item.isFollowing) {
                        friendActionMgr.addFollow(item);
                    } else {
                        friendActionMgr.removeFollow(item);
                    }
                    for (RelationObserver fc : (Iterable<RelationObserver>) appData.getCommentFilters()) {
                        if (fc != null) {
                            fc.onRelationChanged(friendActionMgr.getTotal());
                        }
                    }
                } else {
                    // Error arg 105 invalidates the stored session before showing the failure
                    // toast.
                    if (msg.arg1 == 105) {
                        SpipeData.getInstance().resetSession();
                    }
                    if (hostView != null) {
                        toastHelper.showToast(hostView, 0,
                                    mContext.getString(R.string.social_toast_fail_action));
                    }
                }
            } else if (msg.obj instanceof InviteMessage) {
                if (what != 1005) {
                    if (hostView != null) {
                        toastHelper.showToast(hostView, 0,
                                mContext.getString(R.string.social_toast_fail_invite));
                    }
                }
            }
            // Rebinds rows so follow and invite state refresh.
            notifyDataSetChanged();
        }
    }

    protected void bindSectionHeader(boolean isNight, int position, View view, Long time) {
        SectionViewHolder holder = (SectionViewHolder) view.getTag();
        // Section times are in seconds. Example: 1,400,000,000 s becomes 1,400,000,000,000 ms, and
        // the long multiply avoids int overflow.
        long timeMillis = time * 1000L;
        dateCalendar.setTimeInMillis(timeMillis);
        StringBuilder sb = new StringBuilder();
        sb.append(dateCalendar.get(Calendar.YEAR)).append(".");
        
        // Calendar.MONTH is 0-based, so 1 is added. Month and day are zero-padded, giving e.g.
        // "2014.05.07".
        int month = dateCalendar.get(Calendar.MONTH) + 1;
        if (month < 10) sb.append("0");
        sb.append(month).append(".");
        
        int day = dateCalendar.get(Calendar.DATE);
        if (day < 10) sb.append("0");
        sb.append(day);
        
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the index is 0..6. The name is appended only
        // if the resource array has that index.
        int weekday = dateCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekdayNames != null && weekday >= 0 && weekday < weekdayNames.length) {
            sb.append("　");
            sb.append(weekdayNames[weekday]);
        }
        
        // Text is reset only when it differs, which avoids relayout on every bind.
        if (!sb.toString().equals(holder.dateText.getText())) {
            holder.dateText.setText(sb.toString());
        }
        
        int year = dateCalendar.get(Calendar.YEAR);
        int dayOfYear = dateCalendar.get(Calendar.DAY_OF_YEAR);
        
        int dayText = 0;
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timeMillis;
        // Only sections within 3 days in the past (259,200,000 ms) and up to 1 day in the future
        // get a relative label. 3 * 86400 * 1000 still fits in an int.
        if (diff < 3 * 86400 * 1000 && diff > -86400000) {
            // More than 2 days (172,800,000 ms) ago: compare the calendar day of now minus 48 h to
            // pick the "day before" label.
            if (diff > 172800000) {
                dateCalendar.setTimeInMillis(currentTime - 172800000);
                int y = dateCalendar.get(Calendar.YEAR);
                int d = dateCalendar.get(Calendar.DAY_OF_YEAR);
                if (year == y && dayOfYear == d) {
                    dayText = R.string.day_before;
                }
            } else {
                // Compares calendar days rather than elapsed hours. An item from 23:50 yesterday,
                // seen at 00:10, is labelled yesterday and not today.
                dateCalendar.setTimeInMillis(currentTime);
                int y = dateCalendar.get(Calendar.YEAR);
                int d = dateCalendar.get(Calendar.DAY_OF_YEAR);
                if (year == y && dayOfYear == d) {
                    dayText = R.string.day_today;
                } else {
                    dateCalendar.setTimeInMillis(currentTime - 86400000);
                    y = dateCalendar.get(Calendar.YEAR);
                    d = dateCalendar.get(Calendar.DAY_OF_YEAR);
                    if (year == y && dayOfYear == d) {
                        dayText = R.string.day_yesterday;
                    }
                }
            }
        }

        if (dayText > 0) {
            holder.dayText.setText(dayText);
        } else {
            holder.dayText.setText("");
        }

        if (holder.isNight != settings.isNightMode()) {
            holder.isNight = settings.isNightMode();
            applySectionTheme(settings.isNightMode(), holder);
        }

    }

    @Override
    protected void bindSectionView(boolean isNight, int position, View view, Object item) {
        bindSectionHeader(isNight, position, view, (Long) item);
    }
    
    @Override
    public boolean shouldTrackItem(int position, View view, ImpressionItem item) {
        // Impressions are reported only while tracking is on and the list is active.
        return trackEnabled ? isImpressionEnabled() : false;
    }

    public void removeAnimator(View key){
        viewAnimators.remove(key);
    }

    public void putAnimator(View key, com.c.a.a animator) {
        viewAnimators.put(key, animator);
    }
    
    boolean hasArticleDetail(long group_id) {
        ArticleItem item = null;
        try {
            ArticleCache articleCache = ArticleCache.getInstance(mContext);
            item = articleCache.getFullArticle(group_id);
            // The cached full article is used first; otherwise a query runs, which may block. Any
            // exception counts as no detail.
            if (item != null && !StringUtils.isEmpty(item.content)) {
                return true;
            }
            item = ArticleQueryTask.fetchArticleDetail(articleCache,
                    group_id,
                    false,
                    null,
                    false);
        } catch (Throwable e) {
            Logger.w("ArticleAdapter", "get article detail exception: " + e);
        }
        boolean result = item != null && !StringUtils.isEmpty(item.content);
        return result;
    }

    public Object getEntry(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void onPause() {
        // Impression tracking stops on pause; onResume reenables it and only restarts with items.
        stopTracking();
        this.trackEnabled = false;
    }

    @Override
    public void onResume() {
        
        // Prefetch counts and the abstract setting are reread, since settings may change while
        // paused.
        loadSettings();
        this.trackEnabled = true;
        showAbstract = settings.isShowAbstract();

        if (prefetchQueue != null) {
            prefetchQueue.resume();
        }

        if (itemImageLoader != null) {
            itemImageLoader.resume();
        }
        
        if (rightImageLoader != null) {
            rightImageLoader.resume();
        }
        if (bigImageLoader != null) {
            bigImageLoader.resume();
        }
        if (rightBigImageLoader != null) {
            rightBigImageLoader.resume();
        }
        if (wideImageLoader != null) {
            wideImageLoader.resume();
        }
        if (avatarLoader != null) {
            avatarLoader.resume();
        }
        if (appAdImageLoader != null) {
            appAdImageLoader.resume();
        }
        if (appIconLoader != null) {
            appIconLoader.resume();
        }
        if (appIconLoaderV18 != null) {
            appIconLoaderV18.resume();
        }
        updateImageLoaders();
        if (!items.isEmpty()) {
            startTracking();
        }
    }

    void updateArticleItems(long groupId, ArticleItem item, boolean hidden) {
        if (hidden && item != null) {
            if (item.itemId == groupId) {
                item.hidden = true;
                Iterator iter = recycler.iterator();
                while (iter.hasNext()) {
                    ArticleViewHolder holder = (ArticleViewHolder) iter.next();
                    // Holders may have been collected; null references are skipped.
                    if (holder!=null && holder.entry.article == item) {
                        applyArticleFont(holder, item);
                    }
                }
            }
        }
    }

    void reportAdShow(boolean viewReaused, boolean slide, ArticleEntry entry,
            int position, int adPosition) {

        long adId = 0;
        String adLabel = null;
        boolean sendEveryItem = settings.isSendEveryItemShow();

        // adId stays 0 and adLabel stays null when adPosition is past the end of the list.
        if (entry != null && entry.comments != null && adPosition < entry.comments.size()) {
            adId = ((EmbeddedAd) entry.comments.get(adPosition)).adId;
            adLabel = ((EmbeddedAd) entry.comments.get(adPosition)).trackUrl;
        }

        // A slide always reports, even in a reused view. A plain rebind of a reused view reports
        // only when every show must be sent.
        boolean skipReportAdShow = viewReaused && !sendEveryItem && !slide;

        if (!skipReportAdShow) {
            
            Logger.d("ArticleAdapter", "adPosition : " + adPosition);
            // Only the first page can carry a TaoBaoAdManager payload. That ad gets the manager
            // callback and a click-tracker show in addition to the event log.
            if ( adPosition == 0 && entry.comments !=null && entry.comments.size() >=1
                    && ! StringUtils.isEmpty(((EmbeddedAd) entry.comments.get(0)).downloadUrl2)) {
                EmbeddedAd firstAd = (EmbeddedAd) entry.comments.get(0);
                
                TaoBaoAdManager.getInstance().onAdShow(mContext, firstAd.downloadUrl2,
                        firstAd.appName2);

                new AdClickTracker(mContext, firstAd.adId, -1L, firstAd.name,
                        "show").send();
                
                EventLogger.onEvent(mContext,"embeded_ad", "show", firstAd.adId, adPosition);
                
            } else {

                EventLogger.onEvent(mContext,"embeded_ad", "show", adId, adPosition);
                AppUtil.prefetchUrl(adLabel, mContext);
            }

        } else {
            if (Logger.debug()) {
                Logger.d("ArticleAdapter", "skip show event for app ad view: " + position);
            }
        }

        if (slide) {
            // For a slide, the last event argument is the entry's adId, not the page index.
            EventLogger.onEvent(mContext,"embeded_ad", "slide", adId, entry.sortTime);
        }
        
    }

    @Override
    public void onStop() {
        
       if (itemImageLoader != null) {
            itemImageLoader.pause();
        }
        
        if (rightImageLoader != null) {
            rightImageLoader.pause();
        }
        if (bigImageLoader != null) {
            bigImageLoader.pause();
        }
        if (rightBigImageLoader != null) {
            rightBigImageLoader.pause();
        }
        
        if (wideImageLoader != null) {
            wideImageLoader.pause();
        }
        if (avatarLoader != null) {
            avatarLoader.pause();
        }
        if (appAdImageLoader != null) {
           appAdImageLoader.pause();
       }
        if (appIconLoader != null) {
            appIconLoader.pause();
        }
        if (appIconLoader != null) {
            appIconLoaderV18.pause();
        }  
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setItems(List items) {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setShowFavoriteDelete(boolean show) {
        showFavoriteDelete = show;
        notifyDataSetChanged();
    }

    public void setSourceTag(String sTag) {
        sourceTag = sTag;
    }

    public void setSelectedPosition(int position) {
        // Rebinds only when the selection actually changes.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getItemViewTypeAt(int position) {
        // Maps item types onto the dense range 0..6 that getDataViewTypeCount reports: 0, 1 and 2
        // stay as they are, 7 becomes 3, 9 becomes 4, 10 becomes 5 and 11 becomes 6. Any new item
        // type needs a slot here and a higher count there.
        int viewType = ((ArticleEntry) items.get(position)).type;
        // A type 9 placeholder takes the view type of the built ad (1 or 10), so it shares
        // recycled views with those rows. This must agree with getDataItem and bindAdView, or a
        // recycled view of the wrong layout arrives.
        if (viewType == 9 && taobaoAd != null) {
            viewType = taobaoAd.type;
        }
        if (viewType == 7) {
            viewType = 3;
        } else if (viewType == 9) {
            viewType = 4;
        } else if(viewType == 10){
            viewType = 5;
        }else if(viewType == 11){
            viewType = 6;
        }
        return viewType;
    }
    @Override
    public void onDestroy() {
        // Checked by prefetchArticles. Loaders are stopped and nulled, so the null checks
        // elsewhere make later binds skip loading.
        destroyed = true;
        if (imageLoader != null) {
            imageLoader.clear();
        }
        if (prefetchQueue != null) {
            prefetchQueue.stop();
        }
        
        if (itemImageLoader != null) {
            itemImageLoader.destroy();
        }
        if (rightImageLoader != null) {
            rightImageLoader.destroy();
        }
        if (bigImageLoader != null) {
            bigImageLoader.destroy();
        }
        if (rightBigImageLoader != null) {
            rightBigImageLoader.destroy();
        }
        if (wideImageLoader != null) {
            wideImageLoader.destroy();
        }
        if (appAdImageLoader != null) {
            appAdImageLoader.destroy();
        }
        if (avatarLoader != null) {
            avatarLoader.release();
        }
        if (appIconLoader != null) {
            appIconLoader.release();
        }
        if (appIconLoaderV18 != null) {
            appIconLoaderV18.release();
        }
        
        prefetchQueue = null;
        itemImageLoader = null;
        rightImageLoader = null;
        bigImageLoader = null;
        rightBigImageLoader = null;
        wideImageLoader = null;
        avatarLoader = null;
        appAdImageLoader = null;
        appIconLoader = null;
        appIconLoaderV18 = null;
        
        if (toastHelper != null) {
            toastHelper.release();
        }
    }

    @Override
    protected int getDataCount() {
        return items.size();
    }

    @Override
    protected boolean isDataItemEnabled(int position) {
        return true;
    }

    @Override
    protected int getDataViewTypeCount() {
        // Must equal the number of distinct values getItemViewTypeAt can return (0..6).
        return 7;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        super.onMovedToScrapHeap(view);
       
        // Any running animation for this view is ended before the view is reused.
        com.c.a.a animator = (com.c.a.a) viewAnimators.get(view);
        if (animator!=null) {
            animator.b();
        }

        ArticleItem item;
        Object tag = view.getTag();
        // Drawables and tags are released so a recycled view cannot show an earlier row's images.
        if (tag instanceof ArticleViewHolder) {
            ArticleViewHolder holder = (ArticleViewHolder) tag;
            holder.image0.setTag(null);
            holder.image0.setImageDrawable(null);
            holder.image1.setTag(null);
            holder.image1.setImageDrawable(null);
            holder.image2.setTag(null);
            holder.image2.setImageDrawable(null);
            if (bigImageLoader != null) {
                bigImageLoader.releaseView(holder.largeImage);
            }
            holder.largeImage.setTag(null);
            holder.largeImage.setImageDrawable(null);
            holder.rightImage.setTag(null);
            holder.rightImage.setImageDrawable(null);
            
            // lastPosition -1 marks the holder as unbound.
            holder.position = -1;
            
            item = holder.entry!=null?(holder.entry.article):null;
            // Cancels the prefetch queued for this row under the same groupId key used in
            // bindArticleView.
            if(item!=null && item.isNotShown() && networkMonitor.isConnected() && prefetchQueue != null){
                prefetchQueue.cancel(Long.valueOf(item.itemId),null);
            }
        } else if (tag instanceof ListAdViewHolder) {
            ListAdViewHolder holder = (ListAdViewHolder) tag;
            holder.image.setTag(null);
            holder.image.setImageDrawable(null);
            if (wideImageLoader != null) {
                wideImageLoader.releaseView(holder.largeImage);
            }
            holder.largeImage.setTag(null);
            holder.largeImage.setImageDrawable(null);
        }  else if (tag instanceof InlineAdViewHolder){
            InlineAdViewHolder holder = (InlineAdViewHolder) tag;
            if(holder.pager!=null && holder.pagerAdapter!=null){
                // Each pager page is handed back to the pager adapter for recycling.
                int count =  holder.pager.getChildCount();
                for(int i = 0; i<count; i++){
                    View childAt = holder.pager.getChildAt(i);
                    holder.pagerAdapter.recycleView(childAt);
                }
            }
        }  else if(tag instanceof FeedItemHolder ) {
            // user list items hold no images to release
        }else if(tag instanceof AppAdV18ViewHolder){
        	AppAdV18ViewHolder holder = (AppAdV18ViewHolder)tag;
        	if(appIconLoaderV18 != null){
        		appIconLoaderV18.clearImage(holder.icon);
        	}
        	holder.icon.setImageDrawable(null);
        	holder.icon.setTag(null);
        	if (wideImageLoader != null) {
        	    wideImageLoader.releaseView(holder.largeImage);
            }
        	holder.largeImage.setImageDrawable(null);
        	holder.largeImage.setTag(null);
        }
    }

    public boolean prefetchArticles(int position) {
        if (destroyed || prefetchQueue == null) {
            return false;
        }
        
        // Converts the list position, which includes section rows, to a data index.
        position = getDataPosition(position);
        if (position < 0 || position >= items.size()) {
            return false;
        }
        
        if (networkMonitor == null) return false;
        NetworkType netStatus = networkMonitor.getNetworkType();
        if (netStatus == null || netStatus == NetworkType.NONE) {
            return false;
        }
        
        // Wifi uses prefetchCount. Otherwise load preference 0 or 2 picks its own count; any other
        // preference keeps the wifi count.
        int count = prefetchCount;
        if (netStatus != NetworkType.WIFI) {
            int settingMode = settings.getFlowMode();
            if (settingMode == 0) {
                count = prefetchCountMode0;
            } else if (settingMode == 2) {
                count = prefetchCountMode2;
            }
        }
        
        if (count <= 0) return false;
        
        // Prefetches up to count items starting at the position. Example: position 5, count 3, 20
        // items gives items 5..7.
        int prefetch = Math.min(items.size(), position + count);
        
        List urls = new ArrayList();
        for (int i = position; i < prefetch; i++) {
            ArticleEntry entry = (ArticleEntry) items.get(i);
            // Only plain articles (type 0) that are not yet shown are prefetched.
            if (entry!=null && entry.type == 0 && entry.article != null) {
                ArticleItem item = entry.article;
                if (item.isNotShown()) {
                    urls.add(new LoadRequest(Long.valueOf(item.itemId),item,null, null));
                }
            }
        }
        
        boolean prefetched = !urls.isEmpty();
        if (prefetched) {
            prefetchQueue.loadAll(urls);
        }
        
        return prefetched;
    }
    
    @Override
    protected void buildSections() {
        if (!showSections || items == null || items.size() == 0) {
            return;
        }
        
        long st = System.currentTimeMillis();
        
        Calendar calendar = Calendar.getInstance();
        int prevYear = 0;
        int prevDay = 0;
        long time = -1;
        int start = -1;
        int i = 0;
        for (Iterator iterator = items.iterator(); iterator.hasNext();i++) {
            ArticleEntry entry = (ArticleEntry) iterator.next();
            long entryTime = entry.timestamp;
            calendar.setTimeInMillis(entryTime * 1000L);
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            // Starts a new section whenever the calendar day changes. Items are grouped by
            // consecutive runs, so unsorted items can produce several sections for one day.
            if (prevYear != year || prevDay != day) {
                if (start >= 0) {
                    // The section covers rows start..i-1. Its time is the first item's behotTime
                    // in seconds.
                    addSection(i-start,Long.valueOf(time));
                }
                start = i;
                time = entryTime;
                prevYear = year;
                prevDay = day;
            }
        }
        
        // Closes the last run, which the loop never reaches a day change for.
        if (start >= 0) {
            addSection(i-start,Long.valueOf(time));
        }
        
        long et = System.currentTimeMillis();
        Logger.v("ArticleAdapter", "gen section " + items.size() + " in " + (et-st) + " ms");
    
    }

    @Override
    public boolean isImpressionEnabled() {
        if(!trackEnabled)return false;
        // Without a list context, the adapter counts as active whenever tracking is on.
        return listContext != null ? listContext.isBusy() : true;
    }
    
    @Override
    public ImpressionTracker getTracker() {
        if (tracker == null) {
            // The tracker group is created lazily per category. A later category change keeps the
            // first group.
            tracker = ImpressionManager.getInstance().getTracker(1, category);
        }
        return tracker;
    }

    @Override
    public void notifyDataSetChanged() {
        // Comment mode is reread on every refresh so binds use the current setting.
        feedMode = settings.getCommentMode();
        super.notifyDataSetChanged();
    }

    private void loadSettings() {
        
        prefetchCount = settings.getPreloadCountMax();
        prefetchCountMode0 = settings.getPreloadCountNormal();
        prefetchCountMode2 = settings.getPreloadCountMin();
        
    }
    
    private void applyListAdTheme(boolean isNight, ListAdViewHolder holder) {

        Resources res = mContext.getResources();

        ViewUtils.setBackgroundResource(holder.layout, ThemeUtils.getResId(R.drawable.newsbg_listpage, isNight));
        ViewUtils.setBackgroundResource(holder.image, ThemeUtils.getResId(R.drawable.small_image_holder_listpage, isNight));
        ViewUtils.setBackgroundResource(holder.largeImage, ThemeUtils.getResId(R.drawable.image_holder_listpage, isNight));
        ViewUtils.setBackgroundResource(holder.adLabel, ThemeUtils.getResId(R.drawable.list_item_local_bg, isNight));
        ViewUtils.setBackgroundResource(holder.taobaoAdLabel, ThemeUtils.getResId(R.drawable.list_item_local_bg, isNight));
        
        holder.title.setTextColor(res.getColorStateList(ThemeUtils.getResId(R.color.item_title, isNight)));
        holder.source.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_secondary_text, isNight)));
        holder.time.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_secondary_text, isNight)));
        holder.popIcon.setImageResource(ThemeUtils.getResId(R.drawable.popicon_listpage, isNight));

        holder.adLabel.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_local, isNight)));
        
        holder.taobaoPopIcon.setImageResource(ThemeUtils.getResId(R.drawable.popicon_listpage, isNight));
        holder.taobaoSource.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_secondary_text, isNight)));
        holder.taobaoTime.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_secondary_text, isNight)));
        
        holder.taobaoPopIcon.setImageResource(ThemeUtils.getResId(R.drawable.popicon_listpage, isNight));
        holder.taobaoAdLabel.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_local, isNight)));
        
        ViewUtils.setBackgroundResource(holder.downloadBtn, ThemeUtils.getResId(R.drawable.item_ad_download_bg, isNight));
        holder.downloadBtn.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_ad_download_text, isNight)));
        holder.divider.setBackgroundColor(res.getColor(ThemeUtils.getResId(R.color.divider, isNight)));

        ColorFilter filter = isNight ? nightFilter : null;
        holder.image.setColorFilter(filter);
        holder.largeImage.setColorFilter(filter);

    }

    private void applyInlineAdTheme(boolean isNight, InlineAdViewHolder holder) {

        Resources res = mContext.getResources();

        ViewUtils.setBackgroundResource(holder.rootView, ThemeUtils.getResId(R.drawable.inlistpager_background, isNight));
        holder.divider.setBackgroundColor(res.getColor(ThemeUtils.getResId(R.color.divider, isNight)));

        // refresh the pages so they pick up the new theme
        holder.pagerAdapter.notifyDataSetChanged();

    }

    private void applyAppAdV18Theme(boolean isNight, AppAdV18ViewHolder holder){
    	Resources res = mContext.getResources();
    	
    	//content part
    	ViewUtils.setBackgroundResource(holder.mainLayout, ThemeUtils.getResId(R.drawable.newsbg_listpage, isNight));
    	holder.title.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_title, isNight)));
    	
    	//install part
    	ViewUtils.setBackgroundResource(holder.action, ThemeUtils.getResId(R.drawable.appadv18_action_bg, isNight));
    	holder.action.setTextColor(res.getColorStateList(ThemeUtils.getResId(R.color.appad_v18_action_text, isNight)));
    	
    	//score part
    	holder.icon.setColorFilter(isNight ? nightFilter: null);
    	holder.largeImage.setColorFilter(isNight ? nightFilter: null);
    	ViewUtils.setBackgroundResource(holder.label, ThemeUtils.getResId(R.drawable.list_item_local_bg, isNight));
    	holder.label.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_local, isNight)));
    	
    	//progress part
    	LayerDrawable progressDrawable = (LayerDrawable)holder.ratingBar.getProgressDrawable();
    	if(isNight){
    		progressDrawable.getDrawable(0).setColorFilter(res.getColor(R.color.appad_v18_star_background_night_filter), PorterDuff.Mode.SRC_IN);
    		progressDrawable.getDrawable(1).setColorFilter(res.getColor(R.color.appad_v18_star_progress_night_filter), PorterDuff.Mode.SRC_IN);
    		progressDrawable.getDrawable(2).setColorFilter(res.getColor(R.color.appad_v18_star_progress_night_filter), PorterDuff.Mode.SRC_IN);
    	}else{
    		progressDrawable.getDrawable(0).clearColorFilter();
    		progressDrawable.getDrawable(1).clearColorFilter();
    		progressDrawable.getDrawable(2).clearColorFilter();
    	}
    	
    	//praise part
    	holder.hotText.setTextColor(res.getColor(ThemeUtils.getResId(R.color.appad_v18_hot_text, isNight)));
    	holder.hotText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getResId(R.drawable.ic_fire, isNight), 0, 0, 0);
    	
    	//ad label part
    	holder.desc.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_secondary_text, isNight)));
    	holder.publishTime.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_secondary_text, isNight)));
    	
    	//ad icon part
    	holder.popIcon.setImageResource(ThemeUtils.getResId(R.drawable.popicon_listpage, isNight));
    	
    	//divider
    	int color = res.getColor(ThemeUtils.getResId(R.color.divider, isNight));
		holder.divider.setBackgroundColor(color);
    }
    
    private void applyArticleTheme(boolean isNight, ArticleViewHolder holder) {
        Resources res = null;
        ColorFilter filter = null;
        res = mContext.getResources();
        ViewUtils.setBackgroundResource(holder.root, ThemeUtils.getResId(R.drawable.newsbg_listpage, isNight));
        ViewUtils.setBackgroundResource(holder.commentLayout, ThemeUtils.getResId(R.drawable.commentbg_listpage, isNight));
        ViewUtils.setBackgroundResource(holder.largeImage, ThemeUtils.getResId(R.drawable.image_holder_listpage, isNight));
        int drawable = ThemeUtils.getResId(R.drawable.small_image_holder_listpage, isNight);
        ViewUtils.setBackgroundResource(holder.image0,  drawable);
        ViewUtils.setBackgroundResource(holder.image1,  drawable);
        ViewUtils.setBackgroundResource(holder.image2,  drawable);
        ViewUtils.setBackgroundResource(holder.rightImage, drawable);
        ViewUtils.setBackgroundResource(holder.localLabel, ThemeUtils.getResId(R.drawable.list_item_local_bg, isNight));

        holder.popIcon.setImageResource(ThemeUtils.getResId(R.drawable.popicon_listpage, isNight));
        holder.title.setTextColor(res.getColorStateList(ThemeUtils.getResId(R.color.item_title, isNight)));

        drawable = ThemeUtils.getResId(R.color.item_secondary_text, isNight);
        holder.source.setTextColor(res.getColor(drawable));
        holder.commentCount.setTextColor(res.getColor(drawable));
        holder.time.setTextColor(res.getColor(drawable));
        
        holder.abstractText.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_abstract, isNight)));
        holder.localLabel.setTextColor(res.getColor(ThemeUtils.getResId(R.color.item_local, isNight)));
        // The comment arrow uses the alternate night filter; all images use the main one.
        filter = isNight ? nightFilterAlt : null;
        holder.commentArrow.setColorFilter(filter);
        filter = isNight ? nightFilter : null;
        holder.largeImage.setColorFilter(filter);
        
        holder.rightImage.setColorFilter(filter);
        holder.image0.setColorFilter(filter);
        holder.image1.setColorFilter(filter);
        holder.image2.setColorFilter(filter);
    }

    private void applyLoginTheme(boolean isNight, LoginViewHolder holder) {

        Resources res = mContext.getResources();

        ViewUtils.setBackgroundResource(holder.root, ThemeUtils.getResId(R.drawable.newsbg_listpage, isNight));
        ViewUtils.setBackgroundResource(holder.largeImage, ThemeUtils.getResId(R.drawable.image_holder_listpage, isNight));

        holder.title.setTextColor(res.getColorStateList(ThemeUtils.getResId(R.color.item_title, isNight)));
        int color = ThemeUtils.getResId(R.color.item_secondary_text, isNight);
        holder.source.setTextColor(res.getColor(color));
        holder.time.setTextColor(res.getColor(color));

        ColorFilter filter = isNight ? nightFilter : null;

        holder.largeImage.setColorFilter(filter);

        holder.popIcon.setImageResource(ThemeUtils.getResId(R.drawable.popicon_listpage, isNight));

    }

    private void applySectionTheme(boolean isNight, SectionViewHolder holder){
        Resources res = mContext.getResources();
        ViewUtils.setBackgroundResource(holder.background, ThemeUtils.getResId(R.drawable.bg_date, isNight));

        holder.divider.setBackgroundColor(res.getColor(ThemeUtils.getResId(R.color.divider, isNight)));
        int drawable = ThemeUtils.getResId(R.color.list_section_text_color, isNight);
        holder.dayText.setTextColor(res.getColor(drawable));

        holder.dateText.setTextColor(res.getColor(drawable));

    }

    private void applyUserItemTheme(boolean isNight, UserViewHolder holder) {
        Resources res = mContext.getResources();
        holder.desc.setTextColor(res.getColor(ThemeUtils.getResId(R.color.feed_user_desc_text, isNight)));
        holder.name.setTextColor(res.getColor(ThemeUtils.getResId(R.color.feed_user_name_text, isNight)));
        holder.action.setTextColor(res.getColorStateList(ThemeUtils.getResId(R.color.feed_user_action_text, isNight)));
        int color = res.getColor(ThemeUtils.getResId(R.color.divider, isNight));
        holder.horizontalDivider.setBackgroundColor(color);
        holder.verticalDivider.setBackgroundColor(color);
        ViewUtils.setBackgroundResource(holder.layout, ThemeUtils.getResId(R.drawable.newsbg_listpage, isNight));
        holder.verifiedMark.setImageDrawable(res.getDrawable(ThemeUtils.getResId(R.drawable.profile_pgc_vblue, isNight)));
        // The platform icon uses its enabled state to pick the night look.
        holder.platform.setEnabled(isNight);
        holder.avatar.setColorFilter(isNight ? nightFilter : null);
    }

    private void applyFeedUserTheme(boolean isNight, FeedItemHolder holder) {
        Resources res = mContext.getResources();
        ViewUtils.setBackgroundResource(holder.layout, ThemeUtils.getResId(R.drawable.newsbg_listpage, isNight));
        holder.hint.setTextColor(res.getColor(ThemeUtils.getResId(R.color.feed_user_hint_text, isNight)));
        holder.moreText.setTextColor(res.getColor(ThemeUtils.getResId(R.color.feed_user_more_text, isNight)));
        ViewUtils.setBackgroundResource(holder.moreText, ThemeUtils.getResId(R.drawable.feed_user_more_bg, isNight));
        holder.divider.setBackgroundColor(res.getColor(ThemeUtils.getResId(R.color.divider, isNight)));
    }
}
