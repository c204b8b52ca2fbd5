package com.ss.android.article.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;

import com.ss.android.article.base.activity.AccountSettingsFragment;
import com.ss.android.article.base.activity.AddFriendActivity;
import com.ss.android.article.base.activity.AdsAppActivity;
import com.ss.android.article.base.activity.ArticleMainActivityBase;
import com.ss.android.article.base.activity.BindAccountFragment;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.base.activity.FeedConfig;
import com.ss.android.article.base.activity.LoginFragment;
import com.ss.android.article.base.activity.MainFeedFragment;
import com.ss.android.article.base.activity.RecommendActivity;
import com.ss.android.article.base.activity.SocialMyProfileActivity;
import com.ss.android.article.base.activity.ShareRecord;
import com.ss.android.article.base.activity.SocialOtherProfileActivity;
import com.ss.android.article.base.activity.VideoHolder;
import com.ss.android.article.base.activity.profile.ProfileFriendActivity;
import com.ss.android.article.base.activity.profile.UpdateMessageBaseActivity;
import com.ss.android.article.base.app.ArticleActionHelper;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleQueryTask;
import com.ss.android.article.base.app.CommentBarHelper;
import com.ss.android.article.base.app.CopyableState;
import com.ss.android.article.base.app.ListState;
import com.ss.android.article.base.app.PendingSave;
import com.ss.android.article.base.app.RefreshCountLoader;
import com.ss.android.article.base.app.SubscribeUserListManager;
import com.ss.android.article.base.app.UpdateFeedList;
import com.ss.android.article.base.app.UpdateItemManager;
import com.ss.android.article.base.app.ContactFriendListManager;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.AppContext;
import com.ss.android.common.logger.EventListener;
import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.ArrayUtils;
import com.ss.android.common.util.DisplayUtils;
import com.ss.android.common.util.ObjectCache;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SharedPreferencesCompat;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.newmedia.AppRecommendationHolder;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ListMerger;
import com.ss.android.newmedia.SizeListener;
import com.ss.android.newmedia.ad.AppRecommendation;
import com.ss.android.newmedia.app.LocalEventHandler;
import com.ss.android.newmedia.data.UrlHandlerActivity;
import com.ss.android.newmedia.helper.BrowserArgsHelper;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.activity.ActionHelper;
import com.ss.android.sdk.activity.BrowserActivity;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.activity.SectionViewFactory;
import com.ss.android.sdk.app.ApiHostConfig;
import com.ss.android.sdk.app.DataLoader;
import com.ss.android.sdk.app.ImpressionTracker;
import com.ss.android.sdk.app.ImpressionManager;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ad.AdCache;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleAppData extends BaseAppData implements EventListener {

    public static int sLoadImageFlagA = -1;
    public static int sLoadImageFlagB = -1;
    protected int categoryTipDuration;
    protected int preloadCountMax;
    protected int preloadCountNormal;
    protected int preloadCountMin;
    protected String repostInputHint;
    protected int jsVersion;
    protected String jsMd5;
    protected RefreshCountLoader refreshCountLoader;
    protected AdCache adCache;
    protected String jsUrl;
    protected int savedJsVersion;
    protected String savedJsMd5;
    protected FeedConfig feedConfig;
    protected SubscribeUserListManager subscribeUserListManager;
    protected ContactFriendListManager updateListHolder;
    private ArticleImageInfo essayState;
    private ContentType currentCategoryType;
    private String currentCategory;
    private ArticleItem currentArticle;
    /** Told through onSize when an article is read or removed elsewhere, e.g. the feed lists. */
    protected final WeakContainer sizeListeners = new WeakContainer();
    /** Whether the app recommendation entry shows its "new" tip. */
    private boolean showAppRecommendTip = true;
    /** Group id of the article last opened in the detail page. */
    private long lastReadGroupId = 0L;
    /** The share last sent to WeChat, matched by its transaction when the answer comes back. */
    private ShareRecord shareRecord;
    private WeakReference activityRef;
    protected long transformTipTime;
    protected int transformTipCount;
    protected long transformHintTime;
    protected int transformHintCount;
    protected int transformSwitchByUser;
    protected int defaultBadgeInterval = 180;
    protected boolean interactiveEnabled = false;
    protected boolean transformEnabled = false;
    protected long viewTime = 0L;
    protected boolean showAbstract = false;
    /** Screen brightness (0-255) chosen on the detail page, or -1 when none was chosen. */
    protected int brightness = -1;
    protected int flowMode = 0;
    protected int refreshMode = 0;
    protected int fontSize = 0;
    protected int commentMode = 0;
    protected long loginTipTime = 0L;
    protected int clickShowLargeImageBtn = 0;
    protected boolean hasShowDislikeDlg = false;
    protected int dislikeDlgCount = 0;
    protected int introductionCount = 0;
    protected boolean hasShowFlowSplash = false; // do we show flow splash?
    protected String localCityName = "";
    protected boolean switchDomain = false;
    protected int badgeInterval = 0;
    protected int articleExpireSeconds = 0;
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    protected boolean hackWebcoreHandlerAll = false;
    protected boolean disableArticleInfoLayer = false;
    protected String articleHostList = "";
    protected String articleContentHostList = "";
    protected int categoryRefreshInterval = 0;
    protected int categoryTipInterval = 0;
    protected int categoryForceStreamInterval = 0;
    protected String openSrcWithBrowserList = "";
    protected int[] openSrcWithBrowserArray = null;
    protected int allowDownloadBaofeng = 1;
    protected int lastHintBaofengVersion = 0;
    protected int useImageQqShare = 1;
    protected int sendEveryItemShow = 0;
    protected int allowDxwidget = 0;
    protected int maxImpressionCount = -1;
    protected boolean reservedFlag = false;
    protected boolean firstOffline = true;
    protected long appActivityViewCursor = 0L;
    protected int allowAppActivity = 0;
    protected boolean jsUpdating = false;
    protected long jsCheckTime = 0L;
    protected String jsLocalPath = null;
    protected File jsLocalFile = null;
    protected long jsDownloadTime = 0L;
    private int detailReportType = -1;
    private String detailReportText = "";
    /** Text of the detail page being reported, handed from the detail page to the report screen. */
    private String reportPageText;
    private String lastLoginMobile = "";
    private String mobileRegex = "[['^(\\+86)?(1\\d{10})$', '$2']]";
    private int lazyLoadPolicy = 0;
    protected boolean isLoggedIn = false;
    private boolean closeShakeHand = true;
    long pendingPrefetchTime = 0L;
    private String pendingUrl = null;
    private int pendingType = -1;
    protected long profileUserId = -1L;
    boolean prefetchRunning = false;
    LinkedHashMap pendingTasks = new LinkedHashMap<>();

    private long lastSessionId = 0L;

    private boolean cacheFlagA = true;
    private boolean cacheFlagB = true;
    private boolean cacheFlagC = true;

    protected ObjectCache feedCacheQueue = new ObjectCache();
    protected ObjectCache feedCacheHot = new ObjectCache();
    protected ObjectCache feedCacheStale = new ObjectCache();
    protected ObjectCache feedCacheFresh = new ObjectCache();
    protected HashMap pageCache = new HashMap<>();
    protected HashMap essayCache = new HashMap<>();
    protected HashMap imageCache = new HashMap<>();
    protected final HashMap detailStates = new HashMap<>();

    private BroadcastReceiver videoInstallReceiver     = null;
    private long              videoDownloadId          = -1L;

    protected String wechatAppId;
    public final WeakContainer detailListeners;

    /**
     * The API host provider is installed before anything can issue requests. The night filter
     * tints icons with the night color over their existing alpha (SRC_ATOP).
     */
    protected ArticleAppData(AppContext appContext, String appName, String wechatAppId) {
        super(appContext, appName);
        this.wechatAppId = wechatAppId;
        ApiHostConfig.setProvider(ArticleApiHostProvider.getInstance());
        int nightIconColor = context.getResources().getColor(R.color.night_mode_icon);
        sTintFilter = new PorterDuffColorFilter(nightIconColor, PorterDuff.Mode.SRC_ATOP);
        detailListeners = new WeakContainer();
    }

    /**
     * Opens either the in-app recommendation list or a web page for an ad area click. For
     * "wap_app", a missing url or title falls back to the built-in one. Other types, a null
     * activity or a null item do nothing. Any exception is only logged.
     */
    public static void handleAdAreaClick(Activity activity, AppRecommendation item) {
        if (activity != null && item != null) {
            try {
                ArticleAppData appData = getAppData();
                String type = item.type;
                if ("own_applist".equals(type)) {
                    Intent intent = new Intent(activity, RecommendActivity.class);
                    String recommendUrl = ApiUrls.WAP_APP_URL;
                    Bundle bundle = new Bundle();
                    BrowserArgsHelper.fillArguments(activity, bundle, recommendUrl);
                    intent.putExtras(bundle);
                    // The recommendation tip is cleared as soon as the list is opened.
                    getAppData().setShowAppRecommendTip(false);
                    activity.startActivity(intent);
                } else if ("wap_app".equals(type)) {
                    String itemUrl = item.wapAppUrl;
                    String url = StringUtils.isEmpty(itemUrl) ? ApiUrls.WAP_APP_URL : itemUrl;
                    String itemTitle = item.title;
                    String title = StringUtils.isEmpty(itemTitle) ? activity.getString(R.string.setting_recommend) : itemTitle;
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("title", title);
                    StringBuilder builder = new StringBuilder(url);
                    NetworkUtils.appendParams(builder);
                    intent.setData(Uri.parse(builder.toString()));
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                Logger.d("Article", "handleAdAreaClick exception: " + e);
            }
        }
    }

    // returns true when the logged-in user differs from the one seen last time
    private boolean checkUserChanged() {
        SpipeData spipeData = SpipeData.getInstance();
        if (spipeData.isLoggedIn()) {
            if (profileUserId != spipeData.getUserId()) {
                profileUserId = spipeData.getUserId();
                return true;
            }
        } else if (profileUserId > 0L) {
            profileUserId = -1L;
            return true;
        }
        return false;
    }

    /**
     * badgeInterval is in seconds and is converted to milliseconds for each of the three update
     * lists (types 0, 1 and 2).
     */
    protected void applyBadgeInterval() {
        UpdateItemManager.getCounterLoader(context, 1).setMinInterval((long) (badgeInterval * 1000));
        UpdateItemManager.getCounterLoader(context, 2).setMinInterval((long) (badgeInterval * 1000));
        UpdateItemManager.getCounterLoader(context, 0).setMinInterval((long) (badgeInterval * 1000));
    }

    public void addDetailListener(ItemChangeListener listener) {
        detailListeners.add(listener);
    }

    public void removeDetailListener(ItemChangeListener listener) {
        detailListeners.remove(listener);
    }

    public void clearCaches() {
        essayCache.clear();
        imageCache.clear();
        pageCache.clear();
    }

    /**
     * Fails fast if the shared instance was never created or is a different subclass, so callers
     * never get null.
     */
    public static ArticleAppData getAppData() {
        if (!(sAppData instanceof ArticleAppData))
            throw new IllegalStateException("AppData not init or invalid");
        return (ArticleAppData) sAppData;
    }

    @Override
    public com.ss.android.newmedia.AbsDBHelper getItemStore(ContentType contenttype) {
        return ArticleCache.getInstance(context);
    }

    /**
     * Runs at most one fetch at a time, guarded by prefetchRunning. The entry is left in
     * pendingTasks while it runs and is removed in onPendingSaved once the task reports back.
     */
    private void startPendingSave() {
        PendingSave pendingsave;
        if (!prefetchRunning) {
            pendingsave = null;
            Iterator iterator = pendingTasks.keySet().iterator();
            String s = null;
            // takes the most recently queued category
            for (; iterator.hasNext(); s = (String) iterator.next())
                ;
            if (s != null)
                pendingsave = (PendingSave) pendingTasks.get(s);
            if (pendingsave != null) {
                prefetchRunning = true;
                (new SaveItemTask(this)).execute(new PendingSave[] {
                    pendingsave
                });
            }
        }
    }

    public static ColorFilter getNightModeFilter() {
        return sNightFilter;
    }

    /**
     * The script is fetched only when a version above 0xdac is advertised, no fetch is in flight,
     * and both md5 and url are known. Checks are throttled to one per 0xdbba0 ms (15 minutes)
     * unless jsCheckTime was reset to 0.
     */
    private void maybeStartAdPrefetch() {
        if (0xdac < jsVersion && !jsUpdating && !StringUtils.isEmpty(jsMd5) && !StringUtils.isEmpty(jsUrl)) {
            long l = System.currentTimeMillis();
            if (l - jsCheckTime >= 0xdbba0L && NetworkUtils.isNetworkAvailable(context)) {
                // These are set before starting the task so that a second call, for example from
                // onActivityResumed, cannot start a parallel download.
                jsUpdating = true;
                jsCheckTime = l;
                (new JsFetchTask(this)).execute(new Void[0]);
            }
        }
    }

    /**
     * Logs the install and then unregisters the receiver, so only one install is reported per
     * registration. The field is cleared only when unregistering succeeds.
     */
    final void reportVideoAppInstalled() {
        Activity activity = null;
        try {
            if (this.currentActivity != null) activity = (Activity) this.currentActivity.get();
            if (activity != null) {
                EventLogger.onEvent(activity, "detail", "video_app_installed");
            } else {
                DeviceInfo.onEvent(activity, "umeng", "detail", "video_app_installed", 0L, 0L);
            }
        } catch (Exception e) {

        }
        if (this.videoInstallReceiver != null) {
            try {
                this.context.unregisterReceiver(this.videoInstallReceiver);
                this.videoInstallReceiver = null;
            }
            catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    protected boolean applyRepostSettings(JSONObject object, boolean flag) {
        boolean flag1 = super.applyRepostSettings(object, flag);
        if (flag) {
            int i = optIntSetting(object, "list_mode");
            // list_mode only turns the abstract on. A server value cannot turn it off.
            if (!showAbstract && i == 1) {
                showAbstract = true;
                flag1 = true;
            }
            i = optIntSetting(object, "comment_mode");
            if (commentMode == 0 && i > 0 && i <= 2) {
                commentMode = i;
                flag1 = true;
            }
            i = optIntSetting(object, "refresh_mode");
            if (refreshMode == 0 && i > 0 && i <= 2) {
                refreshMode = i;
                flag1 = true;
            }
            i = optIntSetting(object, "flow_mode");
            if (flowMode == 0 && i > 0 && i <= 2) {
                flowMode = i;
                flag1 = true;
            }
            i = optIntSetting(object, "font_size");
            if (fontSize == 0 && i > 0 && i <= 3) {
                fontSize = i;
                flag1 = true;
            }
        }
        return flag1;
    }

    @Override
    protected boolean applyConfigResponse(JSONObject jsonobject) {
        boolean flag = super.applyConfigResponse(jsonobject);
        int i = optIntSetting(jsonobject, "detail_report_type");
        if (i >= 0 && i != detailReportType) {
            detailReportType = i;
            String s = optStringSetting(jsonobject, "detail_report_text");
            if (!StringUtils.isEmpty(s)) detailReportText = s;
            flag = true;
        }
        i = optIntSetting(jsonobject, "lazy_load_policy");
        if (i >= 0 && i != lazyLoadPolicy) {
            lazyLoadPolicy = i;
            flag = true;
        }
        i = optIntSetting(jsonobject, "article_expire_seconds");
        if (i != articleExpireSeconds && i > 0) {
            // Expiry is capped at one hour. For example, 7200 from the server is stored as 3600.
            if (i > 3600) i = 3600;
            articleExpireSeconds = i;
            flag = true;
        }
        i = optIntSetting(jsonobject, "update_badge_interval");
        if (i != badgeInterval && i > 0) {
            badgeInterval = i;
            // A new badge interval is pushed to the three update lists at once, not only at next
            // load.
            applyBadgeInterval();
            flag = true;
        }
        boolean flag1;
        flag1 = optIntSetting(jsonobject, "hack_webcore_handler") > 0;
        if (flag1 != hackWebcoreHandler) {
            hackWebcoreHandler = flag1;
            flag = true;
        }
        flag1 = optIntSetting(jsonobject, "hack_webcore_handler_zte") > 0;
        if (flag1 != hackWebcoreHandlerZte) {
            hackWebcoreHandlerZte = flag1;
            flag = true;
        }
        flag1 = optIntSetting(jsonobject, "hack_webcore_handler_all") > 0;
        if (flag1 != hackWebcoreHandlerAll) {
            hackWebcoreHandlerAll = flag1;
            flag = true;
        }
        flag1 = optIntSetting(jsonobject, "disable_article_info_layer") > 0;
        if (flag1 != disableArticleInfoLayer) {
            disableArticleInfoLayer = flag1;
            flag = true;
        }
        String s = optStringSetting(jsonobject, "article_host_list");
        if (!StringUtils.equal(s, articleHostList)) {
            articleHostList = s;
            // The host lists are re-parsed and installed into ArticleQueryTask whenever the JSON
            // string changes. An empty or unparsable string installs null.
            ArticleQueryTask.setFullApiHosts(parseStringList(s));
            flag = true;
        }
        s = optStringSetting(jsonobject, "article_content_host_list");
        if (!StringUtils.equal(s, articleContentHostList)) {
            articleContentHostList = s;
            ArticleQueryTask.setApiHosts(parseStringList(s));
            flag = true;
        }
        i = optIntSetting(jsonobject, "category_refresh_interval");
        if (i != categoryRefreshInterval && i > 0) {
            categoryRefreshInterval = i;
            flag = true;
        }
        i = optIntSetting(jsonobject, "category_tip_interval");
        if (i != categoryTipInterval && i > 0) {
            categoryTipInterval = i;
            flag = true;
        }
        i = optIntSetting(jsonobject, "category_tip_duration");
        if (i != categoryTipDuration && i > 0) {
            categoryTipDuration = i;
            flag = true;
        }
        i = optIntSetting(jsonobject, "category_force_stream_interval");
        if (i != categoryForceStreamInterval && i > 0) {
            categoryForceStreamInterval = i;
            flag = true;
        }
        s = optStringSetting(jsonobject, "open_src_with_browser_list");
        if (!StringUtils.equal(s, openSrcWithBrowserList)) {
            openSrcWithBrowserList = s;
            openSrcWithBrowserArray = ArrayUtils.parseIntArray(s);
            flag = true;
        }
        i = optIntSetting(jsonobject, "allow_download_baofeng");
        if (i != allowDownloadBaofeng && i >= 0) {
            allowDownloadBaofeng = i;
            flag = true;
        }
        i = optIntSetting(jsonobject, "use_image_qq_share");
        if (i != useImageQqShare && i >= 0) {
            useImageQqShare = i;
            flag = true;
        }
        i = optIntSetting(jsonobject, "allow_dxwidget");
        if (i != allowDxwidget && i >= 0) {
            allowDxwidget = i;
            flag = true;
        }
        i = optIntSetting(jsonobject, "send_every_item_show");
        if (i != sendEveryItemShow && i >= 0) {
            sendEveryItemShow = i;
            flag = true;
        }
        i = optIntSetting(jsonobject, "max_impression_count");
        if (i != maxImpressionCount && i >= 0) {
            maxImpressionCount = i;
            flag = true;
        }
        i = optIntSetting(jsonobject, "preload_count_max");
        if (i != preloadCountMax && i > 0) {
            preloadCountMax = i;
            flag = true;
        }

        i = optIntSetting(jsonobject, "preload_count_normal");
        if (i != preloadCountNormal && i > 0) {
            preloadCountNormal = i;
            flag = true;
        }

        i = optIntSetting(jsonobject, "preload_count_min");
        if (i != preloadCountMin && i > 0) {
            preloadCountMin = i;
            flag = true;
        }

        s = optStringSetting(jsonobject, "repost_input_hint");
        if (!StringUtils.equal(s, repostInputHint)) {
            repostInputHint = s;
            flag = true;
        }
        s = optStringSetting(jsonobject, "mobile_regex_android");
        // An empty regex from the server is ignored, so the built-in mobile pattern stays in
        // effect.
        if (!StringUtils.equal(s, mobileRegex) && !TextUtils.isEmpty(s)) {
            mobileRegex = s;
            flag = true;
        }
        i = optIntSetting(jsonobject, "js_version");
        boolean flag2 = false;
        // Only positive versions are accepted. A missing js_version leaves the stored one
        // untouched, whereas md5 and url below are replaced even by an empty value.
        if (i > 0 && i != jsVersion) {
            jsVersion = i;
            flag2 = true;
            flag = true;
        }
        s = optStringSetting(jsonobject, "js_md5");
        // The md5 is stored lower-case so the comparison and later checks do not depend on the
        // case the server sent.
        if (s != null) s = s.toLowerCase();
        if (!StringUtils.equal(jsMd5, s)) {
            jsMd5 = s;
            flag2 = true;
            flag = true;
        }
        s = optStringSetting(jsonobject, "js_url");
        if (!StringUtils.equal(jsUrl, s)) {
            jsUrl = s;
            flag2 = true;
            flag = true;
        }
        // a changed script forces a new check
        if (flag2) jsCheckTime = 0;
        // The script check runs only after settings actually changed. It still honours the
        // throttle unless flag2 reset jsCheckTime.
        if (flag) maybeStartAdPrefetch();
        return flag;
    }

    /**
     * Decides from bit flags in impressionPolicy whether an impression command is handled. A
     * negative policy allows everything and 0 allows nothing. Bit 1 covers command 1 for ordinary
     * groups and bit 2 covers "subject_" groups. Bit 4 covers command 2. Bit 8 covers command 3
     * for "dongtai" and bit 0x10 covers command 3 otherwise. Unknown commands are allowed. For
     * example, policy 5 allows command 1 for non-subject groups and command 2.
     */
    @Override
    public boolean canHandleCommand(int command, String type) {
        if (this.impressionPolicy < 0) return true;
        if (this.impressionPolicy == 0) return false;
        boolean flag = true;
        switch(command) {
            case 1:
            flag = true;
            // A null type counts as an ordinary, non-subject group.
            if (type == null || !type.startsWith("subject_")) {
                if ((this.impressionPolicy & 1) <= 0) flag = false;
                return flag;
            }
            if ((this.impressionPolicy & 2) <= 0) flag = false;
            return flag;

            case 2:
            return (this.impressionPolicy & 4) > 0;

            case 3:
            if ("dongtai".equals(type)) {
                return (this.impressionPolicy & 8) > 0;
            }
            return (this.impressionPolicy & 0x10) > 0;
        }
        return true;
    }

    @Override
    protected void fillSettingsJson() {
        super.fillSettingsJson();
        if (pendingSettingKeys.contains("font_size")) addSettingItem("font_size", fontSize);
        if (pendingSettingKeys.contains("list_mode")) addSettingItem("list_mode", showAbstract ? 1 : 0);
        if (pendingSettingKeys.contains("comment_mode")) addSettingItem("comment_mode", commentMode);
        if (pendingSettingKeys.contains("refresh_mode")) addSettingItem("refresh_mode", refreshMode);
        if (pendingSettingKeys.contains("flow_mode")) addSettingItem("flow_mode", flowMode);
        if (pendingSettingKeys.contains("switch_domain")) addSettingItem("switch_domain", switchDomain ? 1 : 0);
        if (pendingSettingKeys.contains("auto_transcode")) addSettingItem("auto_transcode", transformEnabled ? 1 : 0);
    }

    /**
     * flag picks which cache to merge against: fresh when true, stale when false.
     */
    public List mergeArticleList(List list, boolean flag) {
        ObjectCache cache;
        if (flag) {
            cache = feedCacheFresh;
        } else {
            cache = feedCacheStale;
        }
        return ArticleMergeHelper.mergeArticles(cache, list);
    }

    public List mergeFeedItems(List list) {
        return ItemMerger.mergeItems(feedCacheHot, feedCacheQueue, list);
    }

    public List mergeUnique(List list, List list1) {
        return ListMerger.mergeUniqueItems(list, list1, false, false);
    }

    /**
     * Every category's state is reset, for example after the logged-in user changes. The map
     * entries themselves are kept.
     */
    public void notifyDetailStates() {
        Iterator iterator = detailStates.values().iterator();
        while (iterator.hasNext()) {
            TaskStats taskinfo = (TaskStats) iterator.next();
            taskinfo.reset(); // reset the state
        }
    }

    /**
     * Completion callback for SaveItemTask. The task entry is removed only if it is still the same
     * object, so a newer request queued for the same category during the fetch survives. The
     * result is applied only when the stored end time still matches the one the fetch was made
     * for.
     */
    void onPendingSaved(PendingSave pendingsave) {
        if (pendingsave != null) {
            // Identity comparison, not equals: a replacement queued by getDetailRequestState under
            // the same key must not be removed here.
            if (pendingsave == (PendingSave) pendingTasks.get(pendingsave.category)) pendingTasks.remove(pendingsave.category);
            // Results without an end time are dropped after dequeueing and do not chain to the
            // next fetch.
            if (pendingsave.endTime > 0) {
                TaskStats taskinfo = (TaskStats) detailStates.get(pendingsave.category);
                if (taskinfo != null && taskinfo.endTime == pendingsave.endTime) {
                    if (pendingsave.success) {
                        taskinfo.tip = pendingsave.tip;
                        taskinfo.fetchTime = System.currentTimeMillis();
                    } else {
                        taskinfo.failTime = System.currentTimeMillis();
                    }
                    ArticleMainActivityBase activity = getActiveActivity();
                    if (activity != null) {
                        activity.broadcastToFragments(pendingsave.category, pendingsave.tip);
                    }
                }
                // The next queued category is started only when this result carried an end time
                // and the network is up. Otherwise the queue waits until the next
                // getDetailRequestState call.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    startPendingSave();
                }
            }
        }
    }

    @Override
    protected Intent createNavIntent(Context context1, int i, int j, JSONObject jsonobject, boolean flag) {
        Intent intent = null;
        if (context1 == null || jsonobject == null) return intent;
        if (i == 1 && j == 2) {
            intent = AppUtils.getLaunchIntent(context1, context1.getPackageName());
            if (intent != null) {
                intent.putExtra("view_update", true);
            }
        } else if (i == 2 && j == 5) {
            intent = new Intent(context1, UpdateMessageBaseActivity.class);
            intent.putExtra("update_message_type", 0);
            intent.putExtra("from_notification", true);
        } else {
            long l = jsonobject.optLong("group_id");
            String s = jsonobject.optString("tag", "");
            if (s == null) {
                s = "";
            }
            if (l > 0x0L) {
                intent = new Intent(context1, DetailActivity.class);
                intent.putExtra("view_single_id", true);
                intent.putExtra("item_id", l);
                intent.putExtra("tag", s);
                // A unique data URI per group keeps intents for different items from being treated
                // as equal by the system.
                intent.setData(Uri.parse((new StringBuilder()).append("ssnotify://detail/").append(l).toString()));
                // When flag is set, the article is fetched in the background so the detail page
                // can find it.
                if (flag) {
                    loadItemAsync(l);
                }
            }
        }
        return intent;
    }

    @Override
    @Deprecated
    public Intent createPushIntent(Context context1, long l, String s, String s1, int i) {
        Intent intent;
        if (l <= 0x0L) {
            intent = null;
        } else {
            SpipeData accounttemp = SpipeData.getInstance();
            if (accounttemp.isLoggedIn() && accounttemp.getUserId() == l) {
                intent = new Intent(context1, SocialMyProfileActivity.class);
                intent.addFlags(0x20000);
            } else {
                intent = new Intent(context1, SocialOtherProfileActivity.class);
                intent.putExtra("user_id", l);
                intent.putExtra("screen_name", s);
                intent.putExtra("avatar_url", s1);
            }
        }
        return intent;
    }

    /**
     * Returns a copy so the caller can change it without touching the cache. Only type 1 keeps
     * fromCache from the saved state. Returns null for types that have no key.
     */
    public ListState getListState(int type, String category) {
        String key = buildCategoryKey(type, category);
        ListState state;
        if (key == null) {
            state = null;
        } else {
            ListState saved = (ListState) pageCache.get(key);
            if (saved != null) {
                state = new ListState(saved);
            } else {
                state = new ListState();
            }
            if (type != 1) {
                state.fromCache = false;
            }
        }
        return state;
    }

    /**
     * Unlike getListState, this never returns null. A type without a key gets a fresh state. Only
     * essay and image types have caches. Type 1 always reports no more pages.
     */
    public CopyableState getContentListState(int type, String category, ContentType contentType) {
        String key = buildCategoryKey(type, category);
        CopyableState state;
        if (StringUtils.isEmpty(key)) {
            state = new CopyableState();
        } else {
            CopyableState saved;
            if (contentType == ContentType.ESSAY) {
                saved = (CopyableState) essayCache.get(key);
            } else if (contentType == ContentType.IMAGE) {
                saved = (CopyableState) imageCache.get(key);
            } else {
                saved = null;
            }
            if (saved != null) {
                state = new CopyableState(saved);
            } else {
                state = new CopyableState();
            }
            if (type == 1) {
                state.hasMore = false;
            }
        }
        return state;
    }

    /**
     * Stores a copy, so later edits by the caller do not leak into the cache. A null state is
     * stored as null, and getListState then returns a fresh state for that key.
     */
    public void putListState(ListState listState, int type, String category) {
        String key = buildCategoryKey(type, category);
        if (key != null) {
            ListState copy = listState != null ? new ListState(listState) : listState;
            pageCache.put(key, copy);
        }
    }

    public DataLoader createUserListLoader(Context context1, long l) {
        return new SubscribeUserListManager(context1, ApiUrls.USER_FRIENDS, l);
    }

    @Override
    public boolean shouldForceAlert(String s) {
        boolean flag;
        if (super.shouldForceAlert(s)) {
            flag = true;
        } else {
            flag = false;
            Uri uri;
            try {
                uri = Uri.parse(s);
                String s1 = uri.getScheme();
                if (s1 != null && (s1.equals("sslocal") || s1.equals("localsdk") || s1.equals(UrlHandlerActivity.getAppScheme())) && "detail".equals(uri.getHost())) {
                    String s2 = uri.getQueryParameter("groupid");
                    long l = -1;
                    if (!TextUtils.isEmpty(s2)) l = Long.valueOf(s2);
                    if (l > 0x0L) {
                        ArticleCache articlecache = ArticleCache.getInstance(context);
                        if (articlecache != null) return articlecache.hasArticle(l);
                    }
                }
            } catch (Exception ex) {

            }
        }
        return flag;
    }

    @Override
    public FeedItem resolveUser(long l, ContentType contenttype) {
        return contenttype == ContentType.ARTICLE ? new ArticleItem(l) : contenttype != ContentType.IMAGE && contenttype != ContentType.ESSAY ? new ArticleItem(l) : new ArticleImageInfo(l, contenttype);
    }

    /**
     * Fills flags[0] (whether to load at all) and flags[1] (whether to load images). Nothing is
     * loaded only when wifi is off and mobile is either off or blocked by flow mode 2. For
     * example, mobile on with flow mode 1 gives {true, true}. Arrays shorter than 2 are left
     * untouched.
     */
    public void fillNetworkFlags(NetworkMonitor networkmonitor, boolean flags[]) {
        if (networkmonitor != null && flags != null && flags.length >= 2) {
            boolean flag1 = networkmonitor.isWifi();
            boolean flag2 = networkmonitor.isConnected();
            int i = getFlowMode();
            boolean flag = true;
            if (!flag1 && (!flag2 || i == 2)) {
                flag1 = false;
                flag = false;
            } else {
                flag1 = true;
            }
            flags[0] = flag;
            flags[1] = flag1;
        }
    }

    /**
     * Flow mode 2 restricts loading to wifi. Every other mode allows it on any network.
     */
    public boolean shouldUseFlowLoad(Context context1) {
        return flowMode != 2 || NetworkUtils.isWifi(context1);
    }

    /**
     * Key for cached list states. Favorites, search and pgc share one fixed key each, and only
     * type 1 (recent) is per category. For example, (1, "news") gives "_recent_news", and (1,
     * null) gives "_recent_null". Other types return null, which disables caching.
     */
    private static String buildCategoryKey(int i, String s) {
        String s1;
        switch(i) {
        case 2:
        s1 = "_favor_";
        return s1;

        case 3:
        s1 = "_search_";
        return s1;

        case 4:
        s1 = "_pgc_";
        return s1;

        case 1:
        s1 = (new StringBuilder()).append("_recent_").append(s).toString();
        return s1;
        }
        return null;
    }

    @Override
    protected void initSdks(Context context1) {
        AppRecommendationHolder.setEnabled(true);
        super.initSdks(context1);
        SpipeData spipeData = SpipeData.getInstance();
        isLoggedIn = spipeData.isLoggedIn();
        if (spipeData.isLoggedIn()) {
            profileUserId = spipeData.getUserId();
        } else {
            profileUserId = -1L;
        }
    }

    /**
     * The field is updated together with the preference so reads right after agree with storage.
     */
    public void setLastHintBaofengVersion(Context context1, int i) {
        SharedPreferences.Editor settings = getSettingsPrefs(context1).edit();
        settings.putInt("last_hint_baofeng_version", i);
        lastHintBaofengVersion = i;
        SharedPreferencesCompat.applyEditor(settings);
    }

    /**
     * Non-activity contexts need FLAG_ACTIVITY_NEW_TASK (0x10000000) to start an activity. The
     * slide animation applies only to activities and only when requested. Ids of 0 or less do
     * nothing.
     */
    public void openProfile(Context context1, long l, String s, String s1, boolean flag) {
        if (context1 != null && l > 0) {
            Intent intent = createProfileIntent(context1, l, s, s1);
            if (!(context1 instanceof Activity)) {
                intent.addFlags(0x10000000);
            }
            context1.startActivity(intent);
            if (context1 instanceof Activity && flag) {
                Activity activity = (Activity) context1;
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    public void setInteractiveEnabled(Context context1, Boolean flag) {
        interactiveEnabled = flag.booleanValue();
        SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
        editor.putBoolean("interactive_enabled", interactiveEnabled);
        SharedPreferencesCompat.applyEditor(editor);
        EventLogger.onEvent(context1, "more_tab", flag.booleanValue() ? "interactive_on" : "interactive_off");
    }

    /**
     * Both dimensions must reach the pad minimums. For example, a wide but short screen fails.
     */
    public static boolean isLargePadSize(Context context1, int i, int j) {
        Resources resources = context1.getResources();
        int k = resources.getDimensionPixelSize(R.dimen.large_pad_min_width);
        int l = resources.getDimensionPixelSize(R.dimen.large_pad_min_height);
        return i >= k && j >= l;
    }

    public static boolean isLargePad(Display display, Context context1) {
        Point point = new Point();
        DisplayUtils.getDisplaySize(display, point);
        return isLargePadSize(context1, point.x, point.y);
    }

    /**
     * Stored modes outside their ranges fall back to 0: flow mode 0..2, font size 0..3, comment
     * mode 0..2. The font size default depends on the screen: 0 on normal screens, 2 on large
     * ones, and 3 on large high-density pads.
     */
    @Override
    protected void loadSettings(SharedPreferences sharedpreferences) {
        super.loadSettings(sharedpreferences);
        refreshMode = sharedpreferences.getInt("refresh_list_pref", 0);
        flowMode = sharedpreferences.getInt("load_image_pref", 0);

        if (flowMode < 0 || flowMode > 2) {
            flowMode = 0;
        }
        boolean flag = context.getResources().getBoolean(R.bool.is_large_screen);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 300 dpi is the cut used here for the largest font default. It applies only together with
        // large-pad dimensions.
        boolean isXHdpi = dm.densityDpi >= 300;

        int fs = flag ? (isXHdpi && isLargePadSize(context, dm.widthPixels, dm.heightPixels) ? 3 : 2) : 0;


        fontSize = sharedpreferences.getInt("font_size_pref", fs);
        if (fontSize < 0 || fontSize > 3) {
            fontSize = 0;
        }

        commentMode = sharedpreferences.getInt("list_comment_pref", 0);
        if (commentMode < 0 || commentMode > 2) commentMode = 0;
        // The abstract flag is read only when stored, so the field's initial value survives a
        // first run.
        if (sharedpreferences.contains("show_abstract")) showAbstract = sharedpreferences.getBoolean("show_abstract", false);
        brightness = sharedpreferences.getInt("brightness", -1);
        closeShakeHand = sharedpreferences.getBoolean("key_close_shake_hand", true);
        switchDomain = sharedpreferences.getBoolean("switch_domain", false);
        loginTipTime = sharedpreferences.getLong("show_login_tip", 0);
        clickShowLargeImageBtn = sharedpreferences.getInt("click_show_large_image_btn", 0);
        articleExpireSeconds = sharedpreferences.getInt("article_expire_seconds", 600);
        hackWebcoreHandler = sharedpreferences.getBoolean("hack_webcore_handler", false);
        hackWebcoreHandlerZte = sharedpreferences.getBoolean("hack_webcore_handler_zte", false);
        hackWebcoreHandlerAll = sharedpreferences.getBoolean("hack_webcore_handler_all", false);
        disableArticleInfoLayer = sharedpreferences.getBoolean("disable_article_info_layer", false);
        hasShowDislikeDlg = sharedpreferences.getBoolean("has_show_dislike_reading_dlg", false);
        dislikeDlgCount = sharedpreferences.getInt("try_show_dislike_reading_dlg_count", 0);
        introductionCount = sharedpreferences.getInt("show_introduction_count", 0);
        hasShowFlowSplash = sharedpreferences.getBoolean("has_show_flow_splash", false);
        localCityName = sharedpreferences.getString("local_city_name", "");
        articleHostList = sharedpreferences.getString("article_host_list", "");
        articleContentHostList = sharedpreferences.getString("article_content_host_list", "");
        // Host lists must be reinstalled into ArticleQueryTask on load, because
        // applyServerSettings does this only when the value changes.
        ArticleQueryTask.setFullApiHosts(parseStringList(articleHostList));
        ArticleQueryTask.setApiHosts(parseStringList(articleContentHostList));
        categoryRefreshInterval = sharedpreferences.getInt("category_refresh_interval", 0);
        categoryTipInterval = sharedpreferences.getInt("category_tip_interval", 0);
        categoryTipDuration = sharedpreferences.getInt("category_tip_duration", 0);
        categoryForceStreamInterval = sharedpreferences.getInt("category_force_stream_interval", 0);
        openSrcWithBrowserList = sharedpreferences.getString("open_src_with_browser_list", "");
        openSrcWithBrowserArray = ArrayUtils.parseIntArray(openSrcWithBrowserList);
        allowDownloadBaofeng = sharedpreferences.getInt("allow_download_baofeng", 1);
        lastHintBaofengVersion = sharedpreferences.getInt("last_hint_baofeng_version", 0);
        useImageQqShare = sharedpreferences.getInt("use_image_qq_share", 1);
        allowDxwidget = sharedpreferences.getInt("allow_dxwidget", 0);

        sendEveryItemShow = sharedpreferences.getInt("send_every_item_show", 0);
        maxImpressionCount = sharedpreferences.getInt("max_impression_count", -1);
        preloadCountMax = sharedpreferences.getInt("preload_count_max", 10);
        preloadCountNormal = sharedpreferences.getInt("preload_count_normal", 5);
        preloadCountMin = sharedpreferences.getInt("preload_count_min", 3);
        repostInputHint = sharedpreferences.getString("repost_input_hint", null);
        firstOffline = sharedpreferences.getBoolean("first_offline", true);

        this.appActivityViewCursor = sharedpreferences.getLong("app_activity_view_cursor", 0L);
        this.allowAppActivity = sharedpreferences.getInt("allow_app_activity", 0);
        interactiveEnabled = sharedpreferences.getBoolean("interactive_enabled", true);

        lastLoginMobile = sharedpreferences.getString("last_login_mobile", "");
        mobileRegex = sharedpreferences.getString("mobile_regex_android", "[['^(\\+86)?(1\\d{10})$', '$2']]");

        transformEnabled = sharedpreferences.getBoolean("transform_enabled", false);
        transformTipCount = sharedpreferences.getInt("transform_tip_count", 0);
        transformTipTime = sharedpreferences.getLong("transform_tip_time", 0L);
        transformHintCount = sharedpreferences.getInt("transform_hint_count", 0);
        transformHintTime = sharedpreferences.getLong("transform_hint_time", 0L);
        transformSwitchByUser = sharedpreferences.getInt("transform_switch_by_user", 0);
        jsVersion = sharedpreferences.getInt("js_version", 0);
        jsMd5 = sharedpreferences.getString("js_md5", "");
        jsUrl = sharedpreferences.getString("js_url", "");
        savedJsVersion = sharedpreferences.getInt("saved_js_version", 0);
        savedJsMd5 = sharedpreferences.getString("saved_js_md5", "");

        detailReportType = sharedpreferences.getInt("detail_report_type", -1);
        detailReportText = sharedpreferences.getString("detail_report_text", "");
        lazyLoadPolicy = sharedpreferences.getInt("lazy_load_policy", 0);

        badgeInterval = sharedpreferences.getInt("update_badge_interval", defaultBadgeInterval);
        // Pushes the loaded interval to the update lists. Without this they would keep their own
        // default until the server sends a different value.
        applyBadgeInterval();

        introductionCount = sharedpreferences.getInt("show_introduction_count", 0);
    }

    /**
     * Parses a JSON array of [pattern, replacement] pairs. Entries without exactly two elements
     * are skipped. A parse error returns whatever was collected so far, possibly an empty list,
     * and never null.
     */
    private static List parseUrlRules(String s) {
        List rules = new ArrayList();
        try {
            JSONArray rulesObj = new JSONArray(s);
            for (int i = 0; i < rulesObj.length(); i++) {
                JSONArray ruleObj = rulesObj.getJSONArray(i);
                if (ruleObj.length() == 2) {
                    rules.add(Pair.create(Pattern.compile(ruleObj.getString(0)), ruleObj.getString(1)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rules;
    }

    /**
     * Returns null for an empty string, an empty array or invalid JSON, not an empty list. Empty
     * elements are dropped.
     */
    private List parseStringList(String s) {
        List strList = null;
        if (!StringUtils.isEmpty(s)) {
            try {
                JSONArray jsonArray = new JSONArray(s);
                int count = jsonArray.length();
                if (count > 0) {
                    List list = new ArrayList();
                    for (int i = 0; i < count; i++) {
                        String str = jsonArray.getString(i);
                        if (!StringUtils.isEmpty(str)) {
                            list.add(str);
                        }
                    }
                    strList = list;
                }
            } catch (Exception ignore) {
            }
        }
        return strList;
    }

    @Override
    protected void saveSettings(SharedPreferences.Editor editor) {
        super.saveSettings(editor);
        editor.putInt("load_image_pref", flowMode);
        editor.putInt("refresh_list_pref", refreshMode);
        editor.putInt("font_size_pref", fontSize);
        editor.putInt("list_comment_pref", commentMode);
        editor.putBoolean("show_abstract", showAbstract);
        editor.putInt("brightness", brightness);
        editor.putBoolean("has_show_flow_splash", hasShowFlowSplash);
        editor.putBoolean("key_close_shake_hand", closeShakeHand);
        editor.putBoolean("switch_domain", switchDomain);
        editor.putInt("article_expire_seconds", articleExpireSeconds);
        editor.putBoolean("hack_webcore_handler", hackWebcoreHandler);
        editor.putBoolean("hack_webcore_handler_zte", hackWebcoreHandlerZte);
        editor.putBoolean("hack_webcore_handler_all", hackWebcoreHandlerAll);
        editor.putBoolean("disable_article_info_layer", disableArticleInfoLayer);
        editor.putString("article_host_list", articleHostList);
        editor.putString("article_content_host_list", articleContentHostList);
        editor.putInt("category_refresh_interval", categoryRefreshInterval);
        editor.putInt("category_tip_interval", categoryTipInterval);
        editor.putInt("category_tip_duration", categoryTipDuration);
        editor.putInt("category_force_stream_interval", categoryForceStreamInterval);
        editor.putString("open_src_with_browser_list", openSrcWithBrowserList);
        editor.putInt("allow_download_baofeng", allowDownloadBaofeng);
        editor.putInt("last_hint_baofeng_version", lastHintBaofengVersion);
        editor.putInt("use_image_qq_share", useImageQqShare);
        editor.putInt("allow_dxwidget", allowDxwidget);
        editor.putInt("send_every_item_show", sendEveryItemShow);
        editor.putInt("max_impression_count", maxImpressionCount);
        editor.putInt("preload_count_max", preloadCountMax);
        editor.putInt("preload_count_normal", preloadCountNormal);
        editor.putInt("preload_count_min", preloadCountMin);
        editor.putString("repost_input_hint", repostInputHint);
        editor.putBoolean("first_offline", firstOffline);
        editor.putLong("app_activity_view_cursor", appActivityViewCursor);
        editor.putInt("allow_app_activity", allowAppActivity);
        editor.putBoolean("interactive_enabled", interactiveEnabled);
        editor.putString("last_login_mobile", lastLoginMobile);
        editor.putString("mobile_regex_android", mobileRegex);

        editor.putBoolean("transform_enabled", transformEnabled);
        editor.putInt("transform_tip_count", transformTipCount);
        editor.putLong("transform_tip_time", transformTipTime);
        editor.putInt("transform_hint_count", transformHintCount);
        editor.putLong("transform_hint_time", transformHintTime);
        editor.putInt("transform_switch_by_user", transformSwitchByUser);
        editor.putInt("js_version", jsVersion);
        editor.putString("js_md5", jsMd5);
        editor.putString("js_url", jsUrl);

        editor.putInt("detail_report_type", detailReportType);
        editor.putString("detail_report_text", detailReportText);
        editor.putInt("lazy_load_policy", lazyLoadPolicy);

        editor.putInt("update_badge_interval", badgeInterval);

        editor.putInt("show_introduction_count", introductionCount);
    }

    @Override
    public void handleMessage(Message message) {
        // Message 20 is handled here and never reaches the base class. A wrong payload type is
        // swallowed by the catch.
        if (message.what == 20) {
            if (message.obj != null) {
                try {
                    List items = (List) message.obj;
                    if (!items.isEmpty()) {
                        // carry the repin state of loaded items over to the cached copies
                        for (ArticleItem item : (List<ArticleItem>) items) {
                            if (item.userRepin) {
                                String key = item.getKey();
                                ArticleItem cached = (ArticleItem) feedCacheQueue.get(key);
                                if (cached != null && !cached.userRepin) {
                                    cached.userRepin = true;
                                    if (cached.lastShownAt < item.lastShownAt) {
                                        cached.lastShownAt = item.lastShownAt;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            super.handleMessage(message);
        }
    }

    /**
     * Held weakly so the app data does not keep a finished activity alive. getActiveActivity may
     * return null.
     */
    public void setActiveActivity(ArticleMainActivityBase articlemainactivity) {
        activityRef = new WeakReference<>(articlemainactivity);
    }

    /**
     * Writes only on change, to avoid needless preference commits.
     */
    public void setAllowAppActivity(int i) {
        if (allowAppActivity != i) {
            allowAppActivity = i;
            SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
            editor.putInt("allow_app_activity", allowAppActivity);
            SharedPreferencesCompat.applyEditor(editor);
        }
    }

    public void setAppActivityViewCursor(long l) {
        if (appActivityViewCursor != l) {
            this.appActivityViewCursor = l;
            SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
            editor.putLong("app_activity_view_cursor", appActivityViewCursor);
            SharedPreferencesCompat.applyEditor(editor);
        }
    }

    public void setFeedConfig(FeedConfig feedconfig) {
        feedConfig = feedconfig;
    }

    public void setCategoryPrefetcher(ArticleImageInfo articleimageinfo) {
        essayState = articleimageinfo;
    }

    public void setCacheFlagA(boolean flag) {
        cacheFlagA = flag;
    }

    public void setCacheFlagB(boolean flag) {
        cacheFlagB = flag;
    }

    public void setCacheFlagC(boolean flag) {
        cacheFlagC = flag;
    }

    public void setClickShowLargeImageBtn(int i) {
        clickShowLargeImageBtn = i;
        SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
        editor.putInt("click_show_large_image_btn", clickShowLargeImageBtn);
        SharedPreferencesCompat.applyEditor(editor);
    }

    /**
     * Saved with the other settings but never uploaded, since it is not added to changedSettings.
     */
    public void setCloseShakeHand(boolean flag) {
        closeShakeHand = flag;
        settingsDirty = true;
    }

    /**
     * These setters mark the key as changed so fillSettingsJson sends it, and set settingsDirty so
     * it is saved later.
     */
    public void setCommentMode(int i) {
        pendingSettingKeys.add("comment_mode");
        commentMode = i;
        settingsDirty = true;
    }

    public void setRefreshMode(int i) {
        pendingSettingKeys.add("refresh_mode");
        refreshMode = i;
        settingsDirty = true;
    }

    public void setCurrentArticle(ArticleItem articleitem) {
        currentArticle = articleitem;
    }

    /** Keeps the reported page's text until the report screen takes it; null clears it. */
    public void setDetailReportText(String text) {
        reportPageText = text;
    }

    public String getDetailReportText() {
        return reportPageText;
    }

    public void setLastReadGroupId(long groupId) {
        lastReadGroupId = groupId;
    }

    /**
     * Keeps the share just sent to WeChat; a share whose answer need not be matched passes null and
     * clears the one kept before.
     */
    public void addShareRecord(ShareRecord record) {
        shareRecord = record;
    }

    public void addSettingListener(SizeListener listener) {
        sizeListeners.add(listener);
    }

    public void removeSettingListener(SizeListener listener) {
        sizeListeners.remove(listener);
    }

    public void setShowAppRecommendTip(boolean show) {
        showAppRecommendTip = show;
    }

    /** The favourites change time, which the detail page sets through setViewTime. */
    public void recordFavorTime(long time) {
        viewTime = time;
    }

    public long getFavoriteTimestamp() {
        return viewTime;
    }

    /**
     * The login banner shows only while no tip time is recorded: logging in stores -1 and showing
     * the banner stores the time it was shown (see updateLoginTipTime).
     */
    public boolean isLoginTipEnabled() {
        return loginTipTime == 0L;
    }


    public void setCurrentCategory(String s) {
        currentCategory = s;
    }

    public void setCurrentCategoryType(ContentType contenttype) {
        currentCategoryType = contenttype;
    }

    /**
     * Clears the tip once it has been shown and records when. The showing time then also counts
     * toward freshness in getDetailRequestState.
     */
    public void setDetailElapsed(String s, long l) {
        if (!StringUtils.isEmpty(s)) {
            TaskStats taskinfo = (TaskStats) detailStates.get(s);
            if (taskinfo != null) {
                taskinfo.tip = null;
                taskinfo.tipShownTime = l;
            }
        }
    }

    /**
     * Changing the end time invalidates the cached tip and both fetch timestamps, so the next
     * getDetailRequestState treats the category as never fetched. Setting the same value again
     * keeps everything.
     */
    public void setDetailEndTime(String s, long l) {
        if (!StringUtils.isEmpty(s)) {
            TaskStats taskinfo = (TaskStats) detailStates.get(s);
            if (taskinfo == null) {
                taskinfo = new TaskStats(s);
                taskinfo.endTime = l;
                detailStates.put(s, taskinfo);
            } else if (taskinfo.endTime != l) {
                taskinfo.endTime = l;
                taskinfo.tip = null;
                taskinfo.fetchTime = 0L;
                taskinfo.failTime = 0L;
            }
        }
    }

    public void setDetailNewsCountTo(String s, int i) {
        if (!StringUtils.isEmpty(s)) {
            TaskStats taskinfo = (TaskStats) detailStates.get(s);
            if (taskinfo == null) {
                taskinfo = new TaskStats(s);
                detailStates.put(s, taskinfo);
            }
            taskinfo.newsCount = i;
        }
    }

    public void setDetailStartTime(String s, long l) {
        if (!StringUtils.isEmpty(s)) {
            TaskStats taskinfo = (TaskStats) detailStates.get(s);
            if (taskinfo == null) {
                taskinfo = new TaskStats(s);
                detailStates.put(s, taskinfo);
            }
            taskinfo.startTime = l;
        }
    }

    public void setFirstOffline(boolean flag) {
        firstOffline = flag;
    }

    public void setFlowMode(int i) {
        pendingSettingKeys.add("flow_mode");
        flowMode = i;
        settingsDirty = true;
    }

    public void setFontSize(int i) {
        pendingSettingKeys.add("font_size");
        fontSize = i;
        settingsDirty = true;
    }

    public void setSwitchDomain(boolean flag) {
        pendingSettingKeys.add("switch_domain");
        switchDomain = flag;
        settingsDirty = true;
    }

    public boolean isCacheFlagA() {
        return cacheFlagA;
    }

    public boolean isCacheFlagB() {
        return cacheFlagB;
    }

    public boolean isCacheFlagC() {
        return cacheFlagC;
    }

    public boolean isCloseShakeHand() {
        return closeShakeHand;
    }

    /**
     * Fresh means started within the refresh interval. getCategoryRefreshMillis returns seconds,
     * hence the multiply by 1000. For example, the default 43200 gives a 12-hour window. Unknown
     * and empty categories are never fresh.
     */
    public boolean isDetailFresh(String s) {
        boolean flag = false;
        if (!StringUtils.isEmpty(s)) {
            TaskStats taskinfo = (TaskStats) detailStates.get(s);
            long l = getCategoryRefreshMillis();
            long l1 = System.currentTimeMillis();
            if (taskinfo != null && l1 - taskinfo.startTime < l * 1000L) flag = true;
        }
        return flag;
    }

    public boolean isSwitchDomain() {
        return switchDomain;
    }

    @Override
    public boolean hasNativeTabs() {
        return true;
    }

    @Override
    public boolean supportsAutoUpdate() {
        return false;
    }

    /**
     * Only detail links are passed on to the base check. Other hosts, empty strings and unparsable
     * input are refused.
     */
    @Override
    public boolean isPushAllowed(String s) {
        boolean flag = false;
        if (!StringUtils.isEmpty(s)) {
            try {
                if ("detail".equals(Uri.parse(s).getHost()))
                    flag = super.isPushAllowed(s);
            } catch (Exception exception) {
            }
        }
        return flag;
    }


    public ArticleImageInfo getCategoryPrefetcher() {
        return essayState;
    }

    public int getIntroductionCount() {
        return introductionCount;
    }

    public void increaseIntroductionCount() {
        introductionCount++;
        settingsDirty = true;
    }

    public int getClickShowLargeImageBtn() {
        return clickShowLargeImageBtn;
    }

    @Override
    public Class getMainActivityClass() {
        return AdsAppActivity.class;
    }

    @Override
    protected boolean isPushEnabledStub() {
        return true;
    }

    public FeedConfig getFeedConfig() {
        return feedConfig;
    }

    public void setLocalCityName(String s) {
        localCityName = s;
        SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
        editor.putString("local_city_name", localCityName);
        SharedPreferencesCompat.applyEditor(editor);

    }

    public ArticleItem getCurrentArticle() {
        return currentArticle;
    }

    public int getAllowAppActivity() {
        return allowAppActivity;
    }

    public long getAppActivityViewCursor() {
        return appActivityViewCursor;
    }

    public boolean isInteractiveEnabled() {
        return interactiveEnabled;
    }

    public boolean isTransformEnabled() {
        return transformEnabled;
    }

    /**
     * Shown at most once in practice: any recorded tip time blocks it, as does a count of 3 or
     * more.
     */
    public boolean shouldShowTransformTip() {
        return !transformEnabled && transformTipTime <= 0 && transformTipCount < 3;
    }

    /**
     * A negative stored count is treated as 0 before incrementing. Both values are saved right
     * away rather than waiting for saveSettings.
     */
    public void recordTransformTip() {
        transformTipTime = System.currentTimeMillis();
        if (transformTipCount < 0) {
            transformTipCount = 0;
        }
        ++transformTipCount;

        SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
        editor.putInt("transform_tip_count", transformTipCount);
        editor.putLong("transform_tip_time", transformTipTime);
        SharedPreferencesCompat.applyEditor(editor);
    }

    /**
     * The wait between hints grows with the count: 48 h times the number already shown. The first
     * hint is therefore immediate, the third needs 96 h after the second, and there are at most 6.
     * Once the user has switched it manually, no more hints are shown.
     */
    public boolean shouldShowTransformHint() {
        if (transformSwitchByUser > 0) {
            return false;
        }
        long interval = 48 * 3600 * 1000; // 48 hours
        interval *= transformHintCount >= 0 ? transformHintCount : 0;
        long now = System.currentTimeMillis();
        // 6 times max
        return !transformEnabled && transformHintCount < 6 && now - transformHintTime >= interval;
    }

    public void recordTransformHint() {
        transformHintTime = System.currentTimeMillis();
        if (transformHintCount < 0) {
            transformHintCount = 0;
        }
        ++transformHintCount;

        SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
        editor.putInt("transform_hint_count", transformHintCount);
        editor.putLong("transform_hint_time", transformHintTime);
        SharedPreferencesCompat.applyEditor(editor);
    }

    /**
     * Returns the script path only when a saved version above 0xdac exists. The file is also
     * accepted for 20 s after a download even if it does not exist yet, to cover the moment the
     * write is still finishing. Otherwise returns null.
     */
    public String getJsLocalPath() {
        String jsPath = null;
        if (0xdac < savedJsVersion) {
            long now = System.currentTimeMillis();
            try {
                // The path is built once under the app's private files directory and cached in
                // jsLocalPath and jsLocalFile.
                if (jsLocalPath == null) {
                    File hiddenDir = context.getFilesDir();
                    jsLocalFile = new File(hiddenDir, "android.js");
                    jsLocalPath = jsLocalFile.getPath();
                }
                if (now - jsDownloadTime <= 20000 || jsLocalFile.exists()) {
                    jsPath = jsLocalPath;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return jsPath;
    }

    /**
     * Milliseconds. For example, the default 180 gives 180000. A value of zero or less uses the
     * default.
     */
    public long getBadgeIntervalMillis() {
        return badgeInterval <= 0 ? defaultBadgeInterval * 1000 : badgeInterval * 1000;
    }

    public String getLastLoginMobile() {
        return lastLoginMobile;
    }

    /**
     * Two levels of fallback to the built-in pattern: an empty stored string, then a stored string
     * that yields no rules. The result therefore always has at least the default rule.
     */
    public List getMobileRegexRules() {
        if (TextUtils.isEmpty(mobileRegex)) mobileRegex = "[['^(\\+86)?(1\\d{10})$', '$2']]";
        List rules = parseUrlRules(mobileRegex);
        if (rules.isEmpty()) rules = parseUrlRules("[['^(\\+86)?(1\\d{10})$', '$2']]");
        return rules;
    }

    /**
     * Listeners are told first, then the item is dropped from the update manager and the article
     * cache. Ids of 0 or less are ignored.
     */
    public void onArticleRemoved(long l) {
        if (l > 0) {
            Iterator iterator = detailListeners.iterator();
            while (iterator.hasNext()) {
                ItemChangeListener detaillistener = (ItemChangeListener) iterator.next();
                if (detaillistener != null) detaillistener.onItemChanged(l);
            }

            ArticleCache articleCache1 = ArticleCache.getInstance(context);
            UpdateItemManager.getInstance(context).removeDetail(l);
            articleCache1.requestDeleteArticle(l);
        }
    }

    @Override
    public void onFeedback(long l) {
        if (l > 0 && !sizeListeners.isEmpty()) {
            Iterator iterator = sizeListeners.iterator();
            while (iterator.hasNext()) {
                SizeListener sizelistener = (SizeListener) iterator.next();
                if (sizelistener != null) sizelistener.onSize(l);
            }

            ArticleCache articleCache1 = ArticleCache.getInstance(context);
            if (articleCache1 != null) articleCache1.deleteArticle(l);
        }
    }

    /**
     * Only the download whose id was set through setVideoDownloadId is handled. For it, a
     * package-added receiver is registered once, and reportVideoAppInstalled unregisters it.
     * Errors are swallowed so a logging or registration failure does not reach the caller.
     */
    @Override
    public void onHeartbeat(long l) {
        Activity activity = null;

        if (l >= 0 && l == videoDownloadId) {
            try {
                if (this.currentActivity != null) activity = (Activity) this.currentActivity.get();
                if (activity != null) {
                    EventLogger.onEvent(activity, "detail", "video_app_download");
                } else {
                    DeviceInfo.onEvent(activity, "umeng", "detail", "video_app_download", 0L, 0L);
                }
            }
            catch (Exception e) { }
            try {
                if (this.videoInstallReceiver == null) {
                    this.videoInstallReceiver = new PackageAddedReceiver(this);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                    filter.addDataScheme("package");
                    this.context.registerReceiver(this.videoInstallReceiver, filter);
                }
            }
            catch (Exception e2) { }
        }
    }

    /**
     * The own profile is reordered to the front (0x20000) instead of stacked again. Other users
     * get their id, name and avatar. Returns null for ids of 0 or less.
     */
    public Intent createProfileIntent(Context context1, long l, String s, String s1) {
        Intent intent;
        if (l <= 0) {
            intent = null;
        } else {
            SpipeData accounttemp = SpipeData.getInstance();
            if (accounttemp.isLoggedIn() && accounttemp.getUserId() == l) {
                intent = new Intent(context1, SocialMyProfileActivity.class);
                intent.addFlags(0x20000);
            } else {
                intent = new Intent(context1, SocialOtherProfileActivity.class);
                intent.putExtra("user_id", l);
                intent.putExtra("screen_name", s);
                intent.putExtra("avatar_url", s1);
            }
        }
        return intent;
    }


    public DataLoader getSubscribeUserListManager(Context context1) {
        if (subscribeUserListManager == null) {
            subscribeUserListManager = new SubscribeUserListManager(context1, ApiUrls.USER_FRIENDS);
        }
        return subscribeUserListManager;
    }

    public RefreshCountLoader getRefreshCountLoader(Context context1) {
        if (refreshCountLoader == null) {
            refreshCountLoader = new RefreshCountLoader(context1);
        }
        return refreshCountLoader;
    }

    @Override
    public AdCache getAdCache(Context context1) {
        if (adCache == null) {
            adCache = new AdCache(context1);
        }
        return adCache;
    }

    public int getRefreshMode() {
        return refreshMode;
    }

    /**
     * The dialog becomes eligible only after two recorded attempts and only until it has actually
     * been shown.
     */
    public boolean shouldShowDislikeDlg() {
        return !hasShowDislikeDlg && dislikeDlgCount >= 2;
    }

    public void recordDislikeDlgShown() {
        // The counter stops at 2, the threshold shouldShowDislikeDlg waits for.
        if (dislikeDlgCount < 2) {
            ++dislikeDlgCount;

            SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
            editor.putInt("try_show_dislike_reading_dlg_count", dislikeDlgCount);
            SharedPreferencesCompat.applyEditor(editor);
        }
    }

    public String getCurrentCategory() {
        return currentCategory;
    }

    /**
     * Returns the cached tip for a category at once and, when the tip has aged out, queues a
     * background fetch whose result arrives later through onPendingSaved. Returns null for an
     * empty category or when no state exists yet. Nothing is fetched until an end time has been
     * set.
     */
    public String getDetailRequestState(String s) {
        if (StringUtils.isEmpty(s)) return null;
        String s1 = null;
        TaskStats taskinfo = (TaskStats) detailStates.get(s);
        if (taskinfo != null) {
            s1 = taskinfo.tip;
        }
        if (taskinfo != null && taskinfo.endTime > 0) {
            long l = System.currentTimeMillis();
            long l1 = taskinfo.startTime;
            if (taskinfo.fetchTime > l1) l1 = taskinfo.fetchTime;
            if (taskinfo.tipShownTime > l1) l1 = taskinfo.tipShownTime;

            // Nothing is queued while the tip is still fresh. Freshness counts from the latest of
            // start, fetch and tip-shown times, within the tip interval converted to milliseconds.
            // For example, with a 900 s interval a category fetched 10 minutes ago returns its
            // cached tip without a new request.
            if (l - l1 <= getCategoryTipIntervalMillis() * 1000L) return s1; // don't need prefetch
            // After a failed fetch, no retry is queued for 0x4e20 ms (20 seconds), which keeps a
            // failing category from being requeued on every call.
            if (l - taskinfo.failTime <= 0x4e20L) return s1; // wait a while

            if (!NetworkUtils.isNetworkAvailable(context)) return s1; // no network

            // Any older entry for this category is removed first so the put below moves it to the
            // end of the insertion-ordered map. startPendingSave picks the last entry, so the
            // category asked about most recently is fetched next.
            PendingSave pendingsave = (PendingSave) pendingTasks.get(s);
            if (pendingsave != null) {
                pendingTasks.remove(s);
                // A queued request made for a different end time would fetch a tip for a stale
                // range, so it is dropped and rebuilt.
                if (pendingsave.endTime != taskinfo.endTime) pendingsave = null;
            }
            if (pendingsave == null) pendingsave = new PendingSave(s, taskinfo.endTime, localCityName);
            pendingTasks.put(s, pendingsave);
            startPendingSave();
        }
        return s1;
    }

    public ContentType getCurrentCategoryType() {
        return currentCategoryType;
    }

    @Override
    public LocalEventHandler createAppSession(Context context1) {
        // The application context is passed, not context1, so the session does not hold an
        // activity.
        return new VideoHolder(this, context);
    }

    @Override
    public SectionViewFactory createAccountView(Activity activity) {
        return new CommentBarHelper();
    }

    @Override
    public DataLoader createSuggestRelation(Context context1) {
        updateListHolder = new ContactFriendListManager(context1, ApiUrls.SUGGEST_USER_LIST, getSocialAddFriendTime());
        return updateListHolder;
    }

    @Override
    public Fragment createDiscoverFragment() {
        return new AccountSettingsFragment();
    }

    @Override
    public Fragment createHomeFragment() {
        return new MainFeedFragment();
    }

    @Override
    public Fragment createMineFragment() {
        return new BindAccountFragment();
    }

    @Override
    public Fragment createLoginFragment() {
        return new LoginFragment();
    }

    @Override
    public String getDefaultShareTemplates() {
        return "{\"qzone_sns\": \"【{title:50}】（分享自＃示例资讯＃）\",\"sina_weibo\": \"【{title:50}】（分享自@示例资讯）\",\"qq_weibo\": \"【{title:50}】（分享自@示例资讯）\",\"renren_sns\": \"【{title:50}】（分享自@示例资讯）\",\"kaixin_sns\": \"【{title:50}】（分享自@示例资讯）\"}";
    }

    public String getDetailReportTextValue() {
        return detailReportText;
    }

    public int getDetailReportType() {
        return detailReportType;
    }

    /**
     * A count is reported only after a start time has been recorded. A category with only a count
     * set via setDetailNewsCountTo reads as 0.
     */
    public int getDetailNewsCount(String s) {
        int i;
        if (StringUtils.isEmpty(s))
            i = 0;
        else
        if ((TaskStats) detailStates.get(s) != null && ((TaskStats)detailStates.get(s)).startTime > 0L)
            i = ((TaskStats) detailStates.get(s)).newsCount;
        else
            i = 0;
        return i;
    }

    @Override
    public String getExtraTag() {
        return repostInputHint;
    }

    /**
     * Returns null without an app id or when registration fails, so callers must check for null.
     */
    public IWXAPI createWxApi(Context context1) {
        String s = getWechatAppId();
        IWXAPI wxApi = null;
        if (!StringUtils.isEmpty(s)) {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context1, s, true);
            if (iwxapi.registerApp(s)) wxApi = iwxapi;
        }
        return wxApi;
    }

    public int getUseImageQqShare() {
        return useImageQqShare;
    }

    @Override
    public Intent createShareIntent(Context context1) {
        return new Intent(context1, AddFriendActivity.class);
    }

    @Override
    public Intent createSomeIntent(Context context1) {
        Intent intent = new Intent(context1, ProfileFriendActivity.class);
        intent.putExtra("friend_type", 2);

        intent.putExtra("is_self", true);
        intent.putExtra("user_id", 0);
        intent.putExtra("follow_number", -1);
        intent.putExtra("fan_number", -1);
        return intent;
    }

    public int getAllowDxwidget() {
        return allowDxwidget;
    }

    /**
     * -1 marks the login tip as done after login. Otherwise it stores the current time.
     */
    public void updateLoginTipTime(boolean flag) {
        if (flag) {
            loginTipTime = -1L;
        } else {
            loginTipTime = System.currentTimeMillis();
        }
        SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
        editor.putLong("show_login_tip", loginTipTime);
        SharedPreferencesCompat.applyEditor(editor);
    }

    /**
     * Records item l1 as an impression in the "subject_<l>" group, the same prefix
     * canHandleCommand tests with bit 2. Nothing happens if either id is not positive or the group
     * does not exist.
     */
    public void updateSubjectState(long l, long l1) {
        if (l > 0 && l1 > 0) {
            String s = (new StringBuilder()).append("subject_").append(l).toString();
            ImpressionTracker accountuser = ImpressionManager.getInstance().getTracker(1, s);
            if (accountuser != null)
                accountuser.recordImpression(String.valueOf(l1), 1);
        }
    }

    public void setViewTime(long l) {
        viewTime = l;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int value) {
        brightness = value;
        settingsDirty = true;
    }

    public void setShowAbstract(boolean flag) {
        pendingSettingKeys.add("list_mode");
        showAbstract = flag;
        settingsDirty = true;
    }

    public boolean isShowAbstract() {
        return showAbstract;
    }

    public String getLocalCityName() {
        return localCityName;
    }

    public long getLastSessionId() {
        return lastSessionId;
    }

    public void setLastSessionId(long l) {
        lastSessionId = l;
    }

    public int getUnusedHeight() {
        return categoryForceStreamInterval;
    }

    /**
     * The value is in seconds despite the name. Zero or negative gives the default 43200, and
     * anything above 86400 is clamped to one day.
     */
    public long getCategoryRefreshMillis() {
        return categoryRefreshInterval <= 0 ? 43200 : ((categoryRefreshInterval <= 86400) ? categoryRefreshInterval : 86400);
    }

    /**
     * Seconds. The default is 15 when unset, and it is capped at 86400.
     */
    public long getCategoryTipDurationMillis() {
        return categoryTipDuration <= 0 ? 15 : ((categoryTipDuration <= 86400) ? categoryTipDuration : 86400);
    }

    /**
     * Seconds. The default is 900 when unset, and it is capped at 86400. getDetailRequestState
     * scales it to milliseconds.
     */
    public long getCategoryTipIntervalMillis() {
        return categoryTipInterval <= 0 ? 900 : ((categoryTipInterval <= 86400) ? categoryTipInterval : 86400);
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public long getViewTime() {
        return viewTime;
    }

    public int getFlowMode() {
        return flowMode;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getCommentMode() {
        return commentMode;
    }

    public int getArticleExpireSeconds() {
        return articleExpireSeconds;
    }

    public int[] getOpenSrcBrowserArray() {
        return openSrcWithBrowserArray;
    }

    public boolean isAllowDownloadBaofeng() {
        return allowDownloadBaofeng > 0;
    }

    /**
     * The server's allow_download_baofeng value doubles as the version of the download hint: a
     * value above the one last hinted shows the hint again.
     */
    public int getBaofengHintVersion() {
        return allowDownloadBaofeng;
    }

    public boolean isSendEveryItemShow() {
        return sendEveryItemShow > 0;
    }

    public int getPreloadCountMax() {
        return preloadCountMax;
    }

    public int getPreloadCountNormal() {
        return preloadCountNormal;
    }

    public int getPreloadCountMin() {
        return preloadCountMin;
    }

    public boolean isFirstOffline() {
        return firstOffline;
    }

    public int getLocalHintVersion() {
        return lastHintBaofengVersion;
    }

    public int getLazyLoadPolicy() {
        return lazyLoadPolicy;
    }

    public boolean isHackWebcoreHandler() {
        return hackWebcoreHandler;
    }

    public boolean isHackWebcoreHandlerZte() {
        return hackWebcoreHandlerZte;
    }

    public boolean isHackWebcoreHandlerAll() {
        return hackWebcoreHandlerAll;
    }

    public boolean isDisableArticleInfoLayer() {
        return disableArticleInfoLayer;
    }

    /**
     * A default update-list refresh is started only for a logged-in user, and at most once a
     * minute, when the list is not already loading and the network is up.
     */
    @Override
    public void onInit() {
        if (SpipeData.getInstance().isLoggedIn()) {
            UpdateFeedList accountfeedlist = UpdateItemManager.getFeedList(context);
            long l = System.currentTimeMillis();
            if (accountfeedlist != null && l - accountfeedlist.getLastUpdateTime() > 60000L && !accountfeedlist.isLoading() && NetworkUtils.isNetworkAvailable(context)) {
                accountfeedlist.forceRefresh(2);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        maybeStartAdPrefetch();
    }

    @Override
    public void setActive(boolean flag) {
        super.setActive(flag);
    }

    /**
     * The order matters. checkUserChanged updates profileUserId, so it must run once per refresh,
     * after the login state is read. On a change, detail states and the article cache are reset
     * for the new user.
     */
    @Override
    public void onStatus(boolean flag, int i) {
        super.onStatus(flag, i);
        UpdateItemManager.getInstance(context).onLoginStateChanged(flag, i);
        isLoggedIn = SpipeData.getInstance().isLoggedIn();
        if (isLoggedIn) {
            updateLoginTipTime(true);
        }
        if (checkUserChanged()) {
            notifyDetailStates();
            ArticleCache.getInstance(context).clearArticles();
        }
    }

    /**
     * Collects ids from every listener into one set, so duplicates are removed once, then drops
     * each from both caches. Nothing is done when no listener reports an id.
     */
    public void syncFollowIds(long l) {
        if (l > 0 && !detailListeners.isEmpty()) {
            Set set = new HashSet();
            Iterator iterator = detailListeners.iterator();
            while (iterator.hasNext()) {
                ItemChangeListener detaillistener = (ItemChangeListener) iterator.next();
                if (detaillistener != null) {
                    detaillistener.onItemsChanged(l, set);
                }
            }

            if (!set.isEmpty()) {
                ArticleCache articleCache1 = ArticleCache.getInstance(context);
                UpdateItemManager updateManager = UpdateItemManager.getInstance(context);
                Iterator iterator1 = set.iterator();
                while (iterator1.hasNext()) {
                    Long long1 = (Long) iterator1.next();
                    long l1 = long1.longValue();
                    updateManager.removeDetail(l1);
                    articleCache1.requestDeleteArticle(l1);
                }
            }
        }
    }

    /**
     * Unlike setFlowMode, this saves at once instead of marking settings dirty, while still
     * flagging the value for upload.
     */
    public void saveFlowMode(int i) {
        pendingSettingKeys.add("flow_mode");
        flowMode = i;
        SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
        editor.putInt("load_image_pref", i);
        SharedPreferencesCompat.applyEditor(editor);
    }

    @Override
    protected void onSettingChanged(String s, boolean flag) {
        if (StringUtils.isEmpty(s)) {
            return;
        }
        super.onSettingChanged(s, flag);
        if (flag) {
            try {
                Uri uri = Uri.parse(s);
                boolean detailHost = "detail".equals(uri.getHost());
                if (detailHost) {
                    long notice_group_id = Long.parseLong(uri.getQueryParameter("groupid"));
                    if (notice_group_id > 0)
                        this.loadItemAsync(notice_group_id);
                }
            } catch (Exception ignore) {
            }
        }

    }

    void loadItemAsync(long l) {
        if (context != null) {
            (new ItemLoadThread(this, l)).start();
        }
    }

    public void gotoLogin(Activity activity) {
        ViewUtils.showToast(activity, R.string.toast_goto_login);
        startLoginActivity(activity);
    }

    public void startLoginActivity(Activity activity) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("use_swipe", true);
        intent.putExtra("use_anim", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public ArticleMainActivityBase getActiveActivity() {
        return activityRef == null ? null : (ArticleMainActivityBase) activityRef.get();
    }

    @Override
    public ActionHelper createActionHelper() {
        return new ArticleActionHelper();
    }

    public void setLastLoginMobile(String s) {
        lastLoginMobile = s;
        SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
        editor.putString("last_login_mobile", s);
        SharedPreferencesCompat.applyEditor(editor);
    }

    @Override
    protected void onTimeSync() {
        super.onTimeSync();
    }

    /**
     * Records that the user chose manually. This permanently stops shouldShowTransformHint, and
     * the choice is saved at once.
     */
    public void setTransformAutoSwitch(boolean flag) {
        pendingSettingKeys.add("auto_transcode");
        transformEnabled = flag;
        transformSwitchByUser = 1;

        SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
        editor.putBoolean("transform_enabled", transformEnabled);
        editor.putInt("transform_switch_by_user", transformSwitchByUser);
        SharedPreferencesCompat.applyEditor(editor);
    }

    /**
     * Negative ids are ignored, which keeps the previous id, initially -1, that never matches in
     * onHeartbeat.
     */
    public void setVideoDownloadId(long downloadId) {
        if (downloadId >= 0) {
            this.videoDownloadId = downloadId;
        }
    }

    public void setShowDislikeDlg(boolean flag) {
        hasShowDislikeDlg = flag;

        SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
        editor.putBoolean("has_show_dislike_reading_dlg", hasShowDislikeDlg);
        SharedPreferencesCompat.applyEditor(editor);
    }

    @Override
    public boolean isSimpleMode() {
        return true;
    }

}
