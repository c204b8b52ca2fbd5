/*
 * Holds the app's settings and runtime state as one process-wide instance. A subclass registers it
 * with setAppData, and callers reach it through getAppData. Settings come from the "app_setting"
 * preferences in loadSettings, are merged with server results in mergeSettings and
 * applyConfigResponse, and are written back by saveAll. The settingsDirty flag marks in-memory
 * changes that onActivityPaused persists. Activity resume and pause callbacks track the current
 * activity and stay times, and they trigger settings fetches, command uploads and service starts.
 * Work that arrives from other threads is posted to a main-looper SafeHandler and applied in
 * handleMessage: HTTP command headers, settings results and push message ids.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.common.AppContext;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.app.ActivityResultHandler;
import com.ss.android.common.app.ActivityStateListener;
import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.logger.EventListener;
import com.ss.android.common.logger.FlushCallback;
import com.ss.android.common.stats.StatsManager;
import com.ss.android.common.stats.StatsSession;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.update.NetworkState;
import com.ss.android.common.update.UpdateCallback;
import com.ss.android.common.util.ActivityUtils;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.ResponseCallback;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ObjectUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.SharedPreferencesCompat;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.ad.AppRecommendationManager;
import com.ss.android.sdk.activity.ActionHelper;
import com.ss.android.sdk.app.UpdateCounterHelper;
import com.ss.android.sdk.app.ad.AdCache;
import com.ss.android.sdk.app.friends.NewFriendsCounter;
import com.ss.android.newmedia.ad.TaoBaoAdManager;
import com.ss.android.newmedia.ad.TaoBaoSdkLoader;
import com.ss.android.newmedia.app.LocalEventHandler;
import com.ss.android.newmedia.app.WebViewTweaks;
import com.ss.android.newmedia.data.AlarmMessage;
import com.ss.android.newmedia.data.KeyValueEntry;
import com.ss.android.newmedia.net.channel.message.MessageIdStore;
import com.ss.android.newmedia.net.channel.PushMessage;
import com.ss.android.newmedia.settings.SettingsFetcher;
import com.ss.android.newmedia.settings.SettingsResult;
import com.ss.android.newmedia.banner.CollectSettingsTask;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.activity.BaseSplashActivity;
import com.ss.android.sdk.activity.AccountSettingFragment;
import com.ss.android.sdk.activity.BrowserFragment;
import com.ss.android.sdk.activity.SectionViewFactory;
import com.ss.android.sdk.activity.ShareWhyFragment;
import com.ss.android.sdk.activity.social.RelationObserver;
import com.ss.android.sdk.activity.a.ReportOption;
import com.ss.android.sdk.app.CommentBundle;
import com.ss.android.sdk.app.PageFactory;
import com.ss.android.sdk.app.DataLoader;
import com.ss.android.sdk.app.ImpressionManager;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.NameInputFilter;
import com.ss.android.sdk.app.RelationListManager;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.dialog.AppDialogHolder;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The implemented interfaces let this object take activity lifecycle, activity result, flush,
 * event, update, HTTP response and handler callbacks. The constructor registers it as the network
 * response listener.
 */
public class BaseAppData
  implements ActivityStateListener, ActivityResultHandler, FlushCallback, EventListener, UpdateCallback, ResponseCallback, HandlerCallback, LoginStateListener
{
  /**
   * Set once by setAppData, which throws on null or on a second call. Read by getAppData, which
   * throws until it is set.
   */
  protected static BaseAppData sAppData;
  protected static PorterDuffColorFilter sTintFilter;
  public static final String[] shareTemplateKeys = { "share_templates" };
  /**
   * A single color filter built at class load and returned by getNightColorFilter, so every caller
   * shares the same instance.
   */
  protected static final ColorFilter sNightFilter = new ColorMatrixColorFilter(new float[] { 1.0F, 0.0F, 0.0F, 0.0F, -100.0F, 0.0F, 1.0F, 0.0F, 0.0F, -100.0F, 0.0F, 0.0F, 1.0F, 0.0F, -100.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F });
  /**
   * Static, so it is shared by every instance. getCacheSize adds it to the per-instance
   * pendingCounter.
   */
  static final AtomicLong sTrafficCounter = new AtomicLong();
  protected boolean active;
  private UpdateCounterHelper newFriendsCounter;
  /**
   * Together with lastHintVersion and hintVersionDelayDays, this spaces out the update hints shown
   * by maybeShowHint. All three are loaded in loadSettings and written directly by maybeShowHint.
   */
  protected long lastHintTime;
  protected boolean closeActivePushAlert;
  /**
   * Parsed lists are built lazily from the matching *OptionsJson strings. applyConfigResponse sets
   * a list to null when its JSON changes, so the next getter parses it again.
   */
  protected List reportOptions;
  protected List reportUserOptions;
  protected List reportCommentOptions;
  protected String reportOptionsJson;
  protected String reportUserOptionsJson;
  protected String reportCommentOptionsJson;
  /**
   * Interval values come from the server. A missing key leaves the current value unchanged (see
   * applyConfigResponse), except for the browser-info interval, which is never stored below 10000.
   */
  protected long sendInstallAppsInterval;
  protected long sendRecentAppsInterval;
  protected long sendBrowserInfoInterval;
  protected long lastSendBrowserInfoTime;
  protected boolean lastSendBrowserInfoSuccess;
  protected String lastSendBrowserInfoMd5;
  protected int lastHintVersion;
  protected int hintVersionDelayDays;
  /**
   * Held weakly so a finished activity can be collected. It is set in onActivityResumed and
   * cleared in onActivityPaused, so getCurrentActivity returns null between a pause and the next
   * resume.
   */
  protected WeakReference currentActivity;
  protected RelationListManager followersRelation;
  protected RelationListManager followingsRelation;
  private long socialAddFriendTime;
  /**
   * The latest callback passed to requestCacheSize. onCacheSizeCalculated reads it when it must
   * start another calculation; if it has been collected, no rerun starts.
   */
  private WeakReference pendingCallback;
  protected long clearCacheTime;
  protected boolean notifyEnabled;
  protected long startTime;
  protected String recommend;
  protected boolean paused;
  protected boolean resumed;
  private String unusedText;
  long lastSignTime;
  protected String interceptUrls;
  /**
   * Holds the strings parsed from the interceptUrls JSON text. loadSettings and
   * applyConfigResponse always change the text and the list together.
   */
  protected List interceptUrlList;
  protected String downloadWhiteList;
  /**
   * Holds the hosts parsed from the downloadWhiteList JSON text, kept in step the same way.
   * isDownloadWhitelisted matches against these entries.
   */
  protected List downloadWhiteListEntries;
  protected boolean allowHtmlVideo;
  /**
   * The value -1 is what optIntSetting returns for a missing key, so these fields hold -1 until
   * the server sends a value.
   */
  protected int impressionPolicy;
  protected int tweakWebviewBug;
  protected int tweakWebviewDeviceMotion;
  protected int tweakWebviewDrawingCache;
  protected String httpReferer;
  protected String shareTemplates;
  /**
   * Lets initOnce run the full load-and-start sequence only on its first call.
   */
  private boolean initialized;
  protected long lastOnlineConfigTime;
  protected long lastPollTime;
  protected long lastNotifyTime;
  /**
   * Set by the *Dirty setters, setNotifyEnabled and the push id adders. onActivityPaused saves
   * when it is set, and saveAll clears it.
   */
  protected boolean settingsDirty;
  /**
   * Only a positive server value replaces these counts, so zero or a missing key keeps the stored
   * number.
   */
  private int keepNotifyCount;
  private int maxNotifyCount;
  private int notifyFreshPeriod;
  /**
   * Names of user settings changed since the last uploadSettings. A set, so changing one setting
   * several times sends it once. fillSettingsJson reads only these keys.
   */
  protected final Set pendingSettingKeys;
  protected JSONObject settingsJson;
  protected boolean slideHintShown;
  protected boolean commentHintShown;
  /**
   * These two caches mirror the values last written to preferences. setCommentHintShown writes
   * only when the new value differs from its cache.
   */
  protected boolean slideHintShownCache;
  protected boolean commentHintShownCache;
  protected String contactInfo;
  protected boolean showRecommandTab;
  protected boolean hasShownLoginDialog;
  protected int lastVersionCode;
  protected boolean shareWhenFavorShowed;
  protected boolean shareWhenFavor;
  protected boolean shareWhenDiggBuryShowed;
  protected boolean shareWhenDiggBury;
  protected boolean reportSendHtml;
  protected String lastGuideApp;
  protected long lastGuideAppTime;
  protected long lastSyncTime;
  protected boolean defaultSettingLoaded;
  protected long lastPromptTime;
  protected long lastPromptAttemptTime;
  /**
   * Checked by maybeShowPrompt so it does not start a fetch. Cleared when message 10008 or 10009
   * arrives from the settings fetch.
   */
  protected boolean awaitingConfigRefresh;
  protected long lastFeedbackFetchTime;
  protected boolean nightModeToggled;
  protected boolean appShortcutShown;
  protected long wapLoadTimeLimitWifi;
  protected long wapLoadTimeLimitMobile;
  /**
   * The value -1 means no guide code. applyGuideCode passes any other value to each qualifying
   * activity on resume.
   */
  protected int pendingGuideCode;
  /**
   * Two separate id stores, for push and notify messages. saveSettings persists them as strings
   * under their own keys.
   */
  protected MessageIdStore pushMessageIds;
  protected MessageIdStore notifyMessageIds;
  /**
   * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
   * message.
   */
  protected SafeHandler handler;
  /**
   * Stay totals in seconds, added in onActivityPaused. The session total resets after a gap of
   * more than three minutes between a pause and the next resume.
   */
  protected long totalStayTime;
  protected long sessionStayTime;
  /**
   * Volatile, so reads on any thread see the latest timestamp written by the resume and pause
   * callbacks.
   */
  protected volatile long resumeTime;
  protected volatile long pauseTime;
  /**
   * Guards requestCounter, appliedCounter and the start of cache-size threads in requestCacheSize
   * and onCacheSizeCalculated.
   */
  private final Object counterLock;
  private int requestCounter;
  private int appliedCounter;
  AtomicLong pendingCounter;
  boolean sharedFlag;
  private int allowUmSocial;
  private int allowBrowserInfo;
  private int taobaoSdkDisable;
  private String taobaoSdkTags;
  private long taobaoSdkRefreshInterval;
  final Runnable refreshTask;
  private WeakContainer progressListeners;
  protected WeakContainer interceptorListeners;
  protected WeakContainer pluginListeners;
  protected WeakContainer lifecycleListeners;
  protected WeakContainer messageListeners;
  /**
   * compareAndSet from false to true lets only one caller start a CommandUploadThread while the
   * flag stays set.
   */
  AtomicBoolean syncScheduled;
  /**
   * Command ids from response headers, in insertion order. Every access in this class synchronizes
   * on the set itself.
   */
  LinkedHashSet pendingMessageIds;
  private WeakContainer commentFilters;
  protected final AppContext appContext;
  protected final int versionCode;
  public final Context context;
  protected final String channel;
  /**
   * Stays null if the formatter could not be built in the constructor.
   */
  private SimpleDateFormat dateFormat;
  protected final AlertManager activityTracker;
  public final WeakContainer statsSink;
  /**
   * Maps each group id to the time, in milliseconds, it was first handled. purgeOldTimestamps
   * drops entries older than a minute.
   */
  private LinkedHashMap timedIds;

  /**
   * Gives every field its default, which loadSettings later overrides from preferences. appContext
   * must not be null, because its context is read here.
   */
  protected BaseAppData(AppContext appContext, String channel)
  {
    this.clearCacheTime = 0L;
    this.notifyEnabled = false;
    this.startTime = 0L;
    this.recommend = "";
    this.paused = false;
    this.resumed = false;
    this.unusedText = "";
    this.lastSignTime = 0L;
    this.interceptUrls = "";
    this.interceptUrlList = new ArrayList();
    this.downloadWhiteList = "";
    this.downloadWhiteListEntries = new ArrayList();
    this.allowHtmlVideo = true;
    this.impressionPolicy = -1;
    this.tweakWebviewBug = -1;
    this.tweakWebviewDeviceMotion = -1;
    this.tweakWebviewDrawingCache = -1;
    this.httpReferer = null;
    this.shareTemplates = "";
    this.initialized = false;
    this.lastOnlineConfigTime = 0L;
    this.lastPollTime = 0L;
    this.lastNotifyTime = 0L;
    this.settingsDirty = false;
    this.keepNotifyCount = 0;
    this.maxNotifyCount = 0;
    this.notifyFreshPeriod = 0;
    this.pendingSettingKeys = new HashSet();
    this.settingsJson = new JSONObject();
    this.slideHintShown = false;
    this.commentHintShown = false;
    this.slideHintShownCache = false;
    this.commentHintShownCache = false;
    this.contactInfo = "";
    this.showRecommandTab = false;
    this.hasShownLoginDialog = false;
    this.lastVersionCode = 0;
    this.shareWhenFavorShowed = false;
    this.shareWhenFavor = false;
    this.shareWhenDiggBuryShowed = false;
    this.shareWhenDiggBury = false;
    this.reportSendHtml = true;
    this.lastGuideApp = "";
    this.lastGuideAppTime = 0L;
    this.lastSyncTime = 0L;
    this.defaultSettingLoaded = false;
    this.lastPromptTime = 0L;
    this.lastPromptAttemptTime = 0L;
    this.awaitingConfigRefresh = false;
    this.lastFeedbackFetchTime = 0L;
    this.nightModeToggled = false;
    this.appShortcutShown = false;
    this.wapLoadTimeLimitWifi = -1L;
    this.wapLoadTimeLimitMobile = -1L;
    this.pendingGuideCode = -1;
    this.pushMessageIds = new MessageIdStore();
    this.notifyMessageIds = new MessageIdStore();
    // Created before any listener registration, so messages posted during construction already
    // have a handler.
    this.handler = new SafeHandler(Looper.getMainLooper(), this);
    this.totalStayTime = 0L;
    this.sessionStayTime = 0L;
    this.resumeTime = 0L;
    this.pauseTime = 0L;
    this.counterLock = new Object();
    this.requestCounter = 0;
    this.appliedCounter = 0;
    this.pendingCounter = new AtomicLong(0L);
    this.sharedFlag = false;
    this.allowUmSocial = 1;
    this.allowBrowserInfo = 0;
    this.taobaoSdkDisable = 1;
    this.taobaoSdkTags = "";
    // Same default that loadSettings uses when the preference is absent.
    this.taobaoSdkRefreshInterval = 21600L;
    this.refreshTask = new OwnerRunnable(this);
    this.progressListeners = new WeakContainer();
    this.interceptorListeners = new WeakContainer();
    this.pluginListeners = new WeakContainer();
    this.lifecycleListeners = new WeakContainer();
    this.messageListeners = new WeakContainer();
    this.syncScheduled = new AtomicBoolean(false);
    this.pendingMessageIds = new LinkedHashSet();
    this.commentFilters = new WeakContainer();
    this.appContext = appContext;
    this.versionCode = this.appContext != null ? this.appContext.getVersionCode() : 1;
    this.context = appContext.getContext();
    this.channel = channel;
    // If the formatter cannot be built, the exception is swallowed and dateFormat stays null, so
    // construction never fails here.
    try
    {
      this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }
    catch (Exception e)
    {
    }
    this.activityTracker = new AlertManager(this.context, this);
    this.statsSink = new WeakContainer();
    this.timedIds = new LinkedHashMap();
    // From here on, onResponse sees the headers of network responses and picks out server commands
    // from them.
    NetworkUtils.setResponseListener(this);
  }

  /**
   * Returns the JSON array under key as text and sets changed[0] when it differs from current, as
   * judged by StringUtils.equal. A missing or non-array key gives null. When the two are equal,
   * current itself is returned. The one-slot array is an out-parameter, so callers can reuse it
   * across keys.
   */
  private String resolveStringSetting(boolean[] changed, JSONObject json, String key, String current)
  {
    changed[0] = false;
    String value = null;
    try
    {
      JSONArray array = json.optJSONArray(key);
      if (array != null)
        value = array.toString();
    }
    catch (Exception e)
    {
    }
    if (!StringUtils.equal(value, current))
      changed[0] = true;
    else
      value = current;
    return value;
  }

  // drops group ids that were first seen more than a minute ago
  private void purgeOldTimestamps()
  {
    // Iterator.remove keeps the map valid while entries are dropped during the loop. Each entry's
    // age is measured against the clock as read at that step.
    Iterator iterator = this.timedIds.values().iterator();
    while (iterator.hasNext())
      if (System.currentTimeMillis() - (Long) iterator.next() > 60000L)
        iterator.remove();
  }

  /**
   * Must run exactly once, before any call to getAppData. A null argument or a second registration
   * throws.
   */
  protected static void setAppData(BaseAppData appData)
  {
    if (appData == null)
      throw new IllegalArgumentException("BaseAppData can not be null");
    if (sAppData != null)
      throw new IllegalStateException("BaseAppData already inited");
    sAppData = appData;
    if (Logger.debug() && Logger.debug())
      Logger.d("Process", " AppData = " + sAppData.toString() + " pid = " + String.valueOf(android.os.Process.myPid()));
  }

  // merges the new command ids with the known ones and keeps only the newest
  private void mergeCommandIds(LinkedHashSet ids)
  {
    // An empty set changes nothing. The lock on pendingMessageIds is held only around the two
    // accesses to it, so the trimming below runs without the lock.
    if (!ids.isEmpty())
    {
      synchronized (this.pendingMessageIds)
      {
        ids.addAll(this.pendingMessageIds);
      }
      // excess is how far the combined set is over 100. The loop removes from the front while
      // removed is at most excess. So 105 ids lose six and keep 99, exactly 100 lose one, and
      // fewer lose none.
      int excess = ids.size() - 100;
      int removed = 0;
      Iterator iterator = ids.iterator();
      while (iterator.hasNext())
      {
        if (removed > excess)
          break;
        iterator.next();
        iterator.remove();
        removed++;
      }
      synchronized (this.pendingMessageIds)
      {
        this.pendingMessageIds.addAll(ids);
      }
    }
  }

  /**
   * Appends each non-empty element as text; a null array adds nothing. optString turns numbers
   * into text, so ["a", "", 3] adds "a" and "3".
   */
  private void addStrings(JSONArray array, List list)
  {
    if (array != null)
    {
      int length = array.length();
      for (int i = 0; i < length; i++)
      {
        String value = array.optString(i);
        if (value != null && value.length() > 0)
          list.add(value);
      }
    }
  }

  /**
   * Throws IllegalStateException until setAppData has registered an instance.
   */
  public static BaseAppData getAppData()
  {
    if (sAppData == null)
      throw new IllegalStateException("BaseAppData not init");
    return sAppData;
  }

  /**
   * Requests an analytics online-config refresh, but only for an Activity context with network,
   * and at most once every two hours (7,200,000 ms). The timestamp moves only when a refresh is
   * requested, so a call without network is retried on the next call.
   */
  private void refreshOnlineConfig(Context context)
  {
    if (context instanceof Activity && NetworkUtils.isNetworkAvailable(context))
    {
      long now = System.currentTimeMillis();
      if (now - this.lastOnlineConfigTime > 7200000L)
      {
        MobclickAgent.updateOnlineConfig(context);
        this.lastOnlineConfigTime = now;
      }
    }
  }

  // handles each group id of a command once within a minute
  private void handleGroupCommand(JSONObject command)
  {
    // Expired ids are purged first, so an id last handled 61 seconds ago counts as new again.
    purgeOldTimestamps();
    JSONObject payload = command.optJSONObject("p");
    if (payload != null)
    {
      // optString returns "" for a missing key, which splits into one empty part. That part fails
      // to parse, so nothing is notified.
      String groups = payload.optString("gs");
      if (groups != null)
      {
        String[] parts = groups.split(",");
        for (int i = 0; i < parts.length; i++)
        {
          long groupId;
          try
          {
            // A part that is not a number is skipped, so "12,x,34" notifies onFeedback for 12 and
            // 34 only.
            groupId = Long.valueOf(parts[i]);
          }
          catch (NumberFormatException e)
          {
            continue;
          }
          // The stored time is that of the first sighting; repeats within the minute neither
          // notify nor refresh it.
          if (!this.timedIds.containsKey(groupId))
          {
            this.timedIds.put(groupId, System.currentTimeMillis());
            onFeedback(groupId);
          }
        }
      }
    }
  }

  /**
   * Returns new filters on each call: a 20-character limit, then NameInputFilter, which the widget
   * applies in array order.
   */
  public static InputFilter[] getInputFilters()
  {
    return new InputFilter[] { new InputFilter.LengthFilter(20), new NameInputFilter() };
  }

  public static ColorFilter getNightColorFilter()
  {
    return sNightFilter;
  }

  public static PorterDuffColorFilter getTintColorFilter()
  {
    return sTintFilter;
  }

  /**
   * The code is not cleared after use, so it is applied on every qualifying resume until
   * setGuideCode changes it.
   */
  private void applyGuideCode(Context context)
  {
    if (this.pendingGuideCode != -1 && context instanceof Activity)
      ActivityUtils.applyConfig((Activity) context, this.pendingGuideCode);
  }

  public void onInit()
  {
  }

  /**
   * The base fragment choices. App subclasses override these to supply their own screens.
   */
  public Fragment createHomeFragment()
  {
    return new ShareWhyFragment();
  }

  public Fragment createMineFragment()
  {
    return new ShareWhyFragment();
  }

  /** The login page of the sign-in screen; the binding page unless the app has its own. */
  public Fragment createLoginFragment()
  {
    return createMineFragment();
  }

  public Fragment createDiscoverFragment()
  {
    return new AccountSettingFragment();
  }

  public String getExtraTag()
  {
    return null;
  }

  /**
   * Under counterLock, a CacheSizeThread starts unless requestCounter is already ahead of
   * appliedCounter. When one starts, appliedCounter catches up to the new request number. The
   * returned number identifies the request and matches the first value onCacheSizeCalculated
   * passes to listeners. A null callback does nothing and returns 0.
   */
  public int requestCacheSize(CacheSizeCallback callback)
  {
    int result = 0;
    if (callback != null)
    {
      Logger.d("BaseAppData", "requestCalcCacheSize " + this.requestCounter);
      synchronized (this.counterLock)
      {
        boolean busy = false;
        if (this.requestCounter > this.appliedCounter)
          busy = true;
        this.requestCounter++;
        this.pendingCallback = new WeakReference(callback);
        if (!busy)
        {
          this.appliedCounter = this.requestCounter;
          new CacheSizeThread(this, callback).start();
        }
        result = this.requestCounter;
      }
    }
    return result;
  }

  /**
   * Returns -1 for a missing key or a value that cannot be read as an int. applyConfigResponse
   * depends on this when it skips values that fail its >= 0 or > 0 checks.
   */
  protected int optIntSetting(JSONObject json, String key)
  {
    return json.optInt(key, -1);
  }

  protected Intent createNavIntent(Context context, int type, int action, JSONObject extra, boolean fromNotify)
  {
    return null;
  }

  public Intent createPushIntent(Context context, long id, String title, String url, int type)
  {
    return null;
  }

  /**
   * Returns the first non-null bundle created by a plugin in pluginListeners. A null item, or no
   * plugin producing one, gives null.
   */
  public CommentBundle addCommentFilterOf(FeedItem item)
  {
    if (item != null)
    {
      for (PageFactory provider : (Iterable<PageFactory>) this.pluginListeners)
      {
        if (provider != null)
        {
          CommentBundle bundle = provider.createPage(item);
          if (bundle != null)
            return bundle;
        }
      }
      return null;
    }
    return null;
  }

  public FeedItem resolveUser(long id, ContentType type)
  {
    return null;
  }

  /**
   * Appends " appsdk_<aid>_<versionCode>_<sdk>" unless the agent already contains the marker past
   * position 0, so repeated calls do not stack it. Example: aid 13, version 500 on API 19 adds "
   * appsdk_13_500_19". A null agent becomes only the suffix, leading space included.
   */
  public String buildUserAgent(Context context, WebView webView)
  {
    String userAgent = AppUtil.getUserAgent(context, webView);
    if (userAgent == null)
      userAgent = "";
    if (userAgent.indexOf("appsdk_") <= 0)
    {
      StringBuilder builder = new StringBuilder(userAgent);
      builder.append(" appsdk_").append(this.appContext.getAid()).append("_").append(this.appContext.getVersionCode()).append("_").append(Build.VERSION.SDK_INT);
      userAgent = builder.toString();
    }
    return userAgent;
  }

  /**
   * Uses the store for a null content type. With the base getItemStore, this returns null.
   */
  public List getPendingItems(long id, int count)
  {
    AbsDBHelper dbHelper = getItemStore(null);
    return dbHelper != null ? dbHelper.queryItemActions(id, count) : null;
  }

  /**
   * item must not be null, because its type selects the store. Nothing is recorded when no store
   * exists.
   */
  public void dispatchItemEvent(int action, long id, FeedItem item)
  {
    AbsDBHelper dbHelper = getItemStore(item.type);
    if (dbHelper != null)
      dbHelper.recordItemOp(action, id, item);
  }

  public void dispatchItemEventWithFlag(int action, long id, FeedItem item, boolean flag)
  {
    AbsDBHelper dbHelper = getItemStore(item.type);
    if (dbHelper != null)
      dbHelper.recordItemOpFlagged(action, id, item, flag);
  }

  /**
   * Kept in memory only; saveSettings does not write this value.
   */
  public void setLastFeedbackFetchTime(long time, Context context)
  {
    this.lastFeedbackFetchTime = time;
  }

  @Override
  public void onPageStart(long id, String label, JSONObject extra)
  {
  }

  /**
   * Adds the seconds since resume to both stay totals when the paused activity is the one recorded
   * at resume. A stay under one second counts as 2, and pausing any other activity counts as 5.
   * Example: resumed at 10,000 ms and paused at 15,500 ms adds 5.
   */
  @Override
  public void onActivityPaused(Activity activity)
  {
    long now = System.currentTimeMillis();
    Activity current;
    if (this.currentActivity != null)
      current = (Activity) this.currentActivity.get();
    else
      current = null;
    long stay = 5L;
    if (current != null && current == activity)
    {
      stay = (now - this.resumeTime) / 1000L;
      if (stay <= 0L)
        stay = 2L;
    }
    this.totalStayTime += stay;
    this.sessionStayTime += stay;
    this.pauseTime = now;
    // After clearing, message 102 falls back to pauseTime to decide whether the app was recently
    // visible.
    if (this.currentActivity != null)
      this.currentActivity.clear();
    this.activityTracker.onActivityPause(activity);
    // A splash activity counts only once its flag is set, matching the same test in
    // onActivityResumed.
    if (!(activity instanceof BaseSplashActivity) || ((BaseSplashActivity) activity).isSplashFlagSet())
      NotifyService.refreshSchedule(activity);
    // Persists changes made by the *Dirty setters and setNotifyEnabled while the activity was
    // shown, so a pause with no changes writes nothing.
    if (this.settingsDirty)
    {
      saveAll(activity);
      this.settingsDirty = false;
    }
  }

  /**
   * Runs once, from initOnce, after loadAllSettings. It starts event logging, device info, stats
   * and push registration, and records startTime.
   */
  protected void initSdks(Context context)
  {
    EventLogger.init(getAppContext().getAppName(), context, "YOUR_GA_TRACKING_ID", false);
    DeviceInfo.init(context);
    StatsManager.getInstance(context).start();
    // Assigned through the class name, so one channel value is shared by every CacheSizeCallback.
    CacheSizeCallback.channel = this.channel;
    this.startTime = System.currentTimeMillis();
    NotifyService.startRegister(context, 2);
  }

  /**
   * Routes an intent by the prefix of its data string. The alarm prefix shows a notification
   * through NotificationManager, and the notify prefix shows the message directly; parse gets true
   * for the first and false for the second. A failed parse, a null data string or another prefix
   * shows nothing.
   */
  void handleAlarmIntent(Context context, Intent intent)
  {
    if (context != null && intent != null)
    {
      String data = intent.getDataString();
      if (data != null)
      {
        if (data.startsWith("appsdk://sdk.example/alarm/"))
        {
          AlarmMessage alarm = new AlarmMessage();
          if (alarm.parse(intent, true))
            alarm.showAlarm(context, (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        }
        else if (data.startsWith("appsdk://sdk.example/notify/"))
        {
          AlarmMessage notify = new AlarmMessage();
          if (notify.parse(intent, false))
            notify.show(context);
        }
      }
    }
  }

  /**
   * Marks the key for the next uploadSettings and writes the preference immediately.
   * setShareWhenDiggBuryDirty, by contrast, waits for saveAll.
   */
  public void setShareWhenDiggBury(Context context, boolean enabled)
  {
    this.pendingSettingKeys.add("repost_digg");
    this.shareWhenDiggBury = enabled;
    SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
    editor.putBoolean("share_when_digg_bury", this.shareWhenDiggBury);
    SharedPreferencesCompat.applyEditor(editor);
  }

  /**
   * Puts every persisted field into the editor without applying it; saveAll applies it. Each key
   * must match loadSettings exactly, including the leading space in " report_send_html", or the
   * stored value is lost on the next load.
   */
  protected void saveSettings(SharedPreferences.Editor editor)
  {
    editor.putBoolean("default_setting_loaded", this.defaultSettingLoaded);
    editor.putInt("keep_notify_count", this.keepNotifyCount);
    editor.putInt("max_notify_count", this.maxNotifyCount);
    editor.putInt("notify_fresh_period", this.notifyFreshPeriod);
    editor.putString("intercept_urls", this.interceptUrls);
    editor.putString("download_white_list", this.downloadWhiteList);
    editor.putBoolean("allow_html_video", this.allowHtmlVideo);
    editor.putInt("impression_policy", this.impressionPolicy);
    editor.putInt("tweak_webview_bug", this.tweakWebviewBug);
    editor.putInt("tweak_webview_devicemotion", this.tweakWebviewDeviceMotion);
    editor.putInt("tweak_webview_drawing_cache", this.tweakWebviewDrawingCache);
    editor.putString("http_referer", this.httpReferer);
    editor.putLong("clear_cache_time", this.clearCacheTime);
    editor.putBoolean("notify_enabled", this.notifyEnabled);
    editor.putString("recommend", this.recommend);
    // Stores the running version code, not lastVersionCode, so the next load sees this build as
    // the last one.
    editor.putInt("last_version_code", this.appContext.getVersionCode());
    editor.putBoolean("share_when_favor", this.shareWhenFavor);
    editor.putBoolean("share_when_favor_showed", this.shareWhenFavorShowed);
    editor.putBoolean("share_when_digg_bury", this.shareWhenDiggBury);
    editor.putBoolean("share_when_digg_bury_showed", this.shareWhenDiggBuryShowed);
    editor.putLong("social_add_friend_time", this.socialAddFriendTime);
    editor.putBoolean("night_mode_toggled", this.nightModeToggled);
    editor.putBoolean("app_shortcut_showed", this.appShortcutShown);
    editor.putBoolean(" report_send_html", this.reportSendHtml);
    editor.putString("contact_info", this.contactInfo);
    editor.putString("share_templates", this.shareTemplates);
    editor.putBoolean("close_active_push_alert", this.closeActivePushAlert);
    editor.putLong("send_install_apps_interval", this.sendInstallAppsInterval);
    editor.putLong("send_recent_apps_interval", this.sendRecentAppsInterval);
    editor.putString("report_options", this.reportOptionsJson);
    editor.putString("report_user_options", this.reportUserOptionsJson);
    editor.putString("report_comment_options", this.reportCommentOptionsJson);
    editor.putLong("send_browser_info_interval", this.sendBrowserInfoInterval);
    editor.putLong("last_send_browser_info_Time", this.lastSendBrowserInfoTime);
    editor.putBoolean("last_send_browser_info_success", this.lastSendBrowserInfoSuccess);
    editor.putString("last_send_browser_info_md5", this.lastSendBrowserInfoMd5);
    editor.putInt("allow_browser_info", this.allowBrowserInfo);
    editor.putInt("allow_umsocial", this.allowUmSocial);
    // The id stores are written as strings and rebuilt by deserialize in loadSettings.
    editor.putString("push_message_ids", this.pushMessageIds.serialize());
    editor.putString("notify_message_ids", this.notifyMessageIds.serialize());
    editor.putInt("taobao_sdk_disable", this.taobaoSdkDisable);
    editor.putString("taobao_sdk_tags", this.taobaoSdkTags);
    editor.putLong("taobao_sdk_refresh_interval", this.taobaoSdkRefreshInterval);
    editor.putLong("wap_load_time_limit_wifi", this.wapLoadTimeLimitWifi);
    editor.putLong("wap_load_time_limit_mobile", this.wapLoadTimeLimitMobile);
  }

  /**
   * Reads each field back, with a default for a missing key. Called from loadAllSettings before
   * initSdks, so the SDKs start with stored values already in place.
   */
  protected void loadSettings(SharedPreferences prefs)
  {
    this.defaultSettingLoaded = prefs.getBoolean("default_setting_loaded", false);
    this.keepNotifyCount = prefs.getInt("keep_notify_count", 0);
    this.maxNotifyCount = prefs.getInt("max_notify_count", 0);
    this.notifyFreshPeriod = prefs.getInt("notify_fresh_period", 0);
    this.interceptUrls = prefs.getString("intercept_urls", "");
    // A stored null would otherwise break the length() check below.
    if (this.interceptUrls == null)
      this.interceptUrls = "";
    // The list is cleared before parsing, so malformed JSON leaves it empty while the raw string
    // is kept.
    try
    {
      this.interceptUrlList.clear();
      if (this.interceptUrls.length() > 0)
        addStrings(new JSONArray(this.interceptUrls), this.interceptUrlList);
    }
    catch (Exception e)
    {
    }
    this.downloadWhiteList = prefs.getString("download_white_list", "");
    if (this.downloadWhiteList == null)
      this.downloadWhiteList = "";
    try
    {
      this.downloadWhiteListEntries.clear();
      if (this.downloadWhiteList.length() > 0)
        addStrings(new JSONArray(this.downloadWhiteList), this.downloadWhiteListEntries);
    }
    catch (Exception e)
    {
    }
    this.allowHtmlVideo = prefs.getBoolean("allow_html_video", true);
    this.impressionPolicy = prefs.getInt("impression_policy", -1);
    this.tweakWebviewBug = prefs.getInt("tweak_webview_bug", -1);
    // Each tweak is pushed to WebViewTweaks as soon as it is read, so it takes effect before any
    // server settings arrive.
    WebViewTweaks.setBugTweak(this.tweakWebviewBug);
    this.tweakWebviewDeviceMotion = prefs.getInt("tweak_webview_devicemotion", -1);
    WebViewTweaks.setDeviceMotionTweak(this.tweakWebviewDeviceMotion);
    this.tweakWebviewDrawingCache = prefs.getInt("tweak_webview_drawing_cache", -1);
    WebViewTweaks.setDrawingCacheTweak(this.tweakWebviewDrawingCache);
    this.httpReferer = prefs.getString("http_referer", null);
    // The fallback is the field's own value, 0 from the constructor.
    this.clearCacheTime = prefs.getLong("clear_cache_time", this.clearCacheTime);
    // Defaults to true when absent, which overrides the constructor's false.
    this.notifyEnabled = prefs.getBoolean("notify_enabled", true);
    this.recommend = prefs.getString("recommend", "");
    this.slideHintShown = prefs.getBoolean("slide_hint_showed", false);
    this.commentHintShown = prefs.getBoolean("comment_hint_showed", false);
    this.socialAddFriendTime = prefs.getLong("social_add_friend_time", 0L);
    // Seeds the caches with the stored values, so setCommentHintShown writes only real changes.
    this.slideHintShownCache = this.slideHintShown;
    this.commentHintShownCache = this.commentHintShown;
    this.lastHintVersion = prefs.getInt("last_hint_version", 0);
    this.hintVersionDelayDays = prefs.getInt("hint_version_delay_days", 1);
    // Clamps the stored delay to 1–16 days, so a stored 0 becomes 1 and 32 becomes 16.
    if (this.hintVersionDelayDays < 1)
      this.hintVersionDelayDays = 1;
    else if (this.hintVersionDelayDays > 16)
      this.hintVersionDelayDays = 16;
    this.lastHintTime = prefs.getLong("last_hint_time", 0L);
    this.lastVersionCode = prefs.getInt("last_version_code", 0);
    this.shareWhenFavor = prefs.getBoolean("share_when_favor", false);
    this.shareWhenFavorShowed = prefs.getBoolean("share_when_favor_showed", false);
    this.shareWhenDiggBury = prefs.getBoolean("share_when_digg_bury", false);
    this.shareWhenDiggBuryShowed = prefs.getBoolean("share_when_digg_bury_showed", false);
    this.nightModeToggled = prefs.getBoolean("night_mode_toggled", false);
    this.appShortcutShown = prefs.getBoolean("app_shortcut_showed", false);
    this.contactInfo = prefs.getString("contact_info", "");
    this.lastFeedbackFetchTime = prefs.getLong("last_get_all_feedback_time", 0L);
    this.showRecommandTab = prefs.getBoolean("show_recommand_tab", false);
    this.hasShownLoginDialog = prefs.getBoolean("has_show_login_dlg_when_favor", false);
    // The default comes from an overridable method, so each app can ship its own templates.
    this.shareTemplates = prefs.getString("share_templates", getDefaultShareTemplates());
    this.reportSendHtml = prefs.getBoolean(" report_send_html", isReportSendHtmlDefault());
    this.lastSignTime = prefs.getLong("last_sign_time", 0L);
    this.closeActivePushAlert = prefs.getBoolean("close_active_push_alert", false);
    this.reportOptionsJson = prefs.getString("report_options", null);
    this.reportUserOptionsJson = prefs.getString("report_user_options", null);
    this.reportCommentOptionsJson = prefs.getString("report_comment_options", null);
    this.sendInstallAppsInterval = prefs.getLong("send_install_apps_interval", 0L);
    this.sendRecentAppsInterval = prefs.getLong("send_recent_apps_interval", 0L);
    // The default of 10000 equals the floor that applyConfigResponse enforces.
    this.sendBrowserInfoInterval = prefs.getLong("send_browser_info_interval", 10000L);
    this.lastSendBrowserInfoTime = prefs.getLong("last_send_browser_info_Time", 0L);
    this.lastSendBrowserInfoSuccess = prefs.getBoolean("last_send_browser_info_success", false);
    this.lastSendBrowserInfoMd5 = prefs.getString("last_send_browser_info_md5", "");
    this.allowBrowserInfo = prefs.getInt("allow_browser_info", 0);
    this.allowUmSocial = prefs.getInt("allow_umsocial", 1);
    // An empty string is the default when no ids were saved yet.
    this.pushMessageIds.deserialize(prefs.getString("push_message_ids", ""));
    this.notifyMessageIds.deserialize(prefs.getString("notify_message_ids", ""));
    this.taobaoSdkDisable = prefs.getInt("taobao_sdk_disable", 1);
    this.taobaoSdkTags = prefs.getString("taobao_sdk_tags", "");
    this.taobaoSdkRefreshInterval = prefs.getLong("taobao_sdk_refresh_interval", 21600L);
    this.wapLoadTimeLimitWifi = prefs.getLong("wap_load_time_limit_wifi", -1L);
    this.wapLoadTimeLimitMobile = prefs.getLong("wap_load_time_limit_mobile", -1L);
  }

  @Override
  public void handleMessage(Message message)
  {
    // Runs on the main thread for messages from sendMessage, onFlush, onDuration and the settings
    // fetcher that posts to this handler.
    switch (message.what)
    {
    // Only arg1 == 0 records a notification time; other values are ignored.
    case 101:
      if (message.arg1 == 0)
        this.lastNotifyTime = System.currentTimeMillis();
      break;
    case 102:
      // an activity is shown or was paused less than 20 seconds ago
      if ((this.currentActivity != null ? (Activity) this.currentActivity.get() : null) != null
          || System.currentTimeMillis() - this.pauseTime < 20000L)
        StatsSession.getInstance(this.context).flush();
      // The push service is started only once both the device id and the install id are known.
      if (!StringUtils.isEmpty(DeviceInfo.getDeviceId()) && !StringUtils.isEmpty(DeviceInfo.getInstallId()))
      {
        Intent intent = PushManager.getInstance().buildIntent(this.context);
        intent.putExtra("send_shake", true);
        intent.putExtra("allow_push_service", DeviceInfo.isPushServiceAllowed());
        this.context.startService(intent);
      }
      break;
    // Posted by onDuration, so onTimeSync runs on the main thread.
    case 103:
      onTimeSync();
      break;
    // Posted by onResponse for each command with a positive id. Only type "rg" is handled;
    // optString gives "" for a missing type, so the comparison cannot throw.
    case 104:
      {
        JSONObject command = (JSONObject) message.obj;
        if (command.optString("t").equals("rg"))
          handleGroupCommand(command);
        break;
      }
    // The settings result: the flag is cleared first so maybeShowPrompt may fetch again. The ad
    // SDK is loaded after the merge because the merge may have just enabled it, and errors from
    // that load are swallowed.
    case 10008:
      this.awaitingConfigRefresh = false;
      if (message.obj instanceof SettingsResult)
      {
        mergeSettings((SettingsResult) message.obj);
        try
        {
          if (isTaobaoSdkEnabled() && !TaoBaoAdManager.getInstance().hasAdapter())
            TaoBaoSdkLoader.load(this.context.getApplicationContext());
        }
        catch (Exception e)
        {
        }
      }
      break;
    // Any other outcome of the fetch only clears the flag, so the next attempt follows the timing
    // in maybeShowPrompt.
    case 10009:
      this.awaitingConfigRefresh = false;
      break;
    // arg1 0 adds the id to the push store and 1 to the notify store. Each is saved at once rather
    // than on the next pause, and other arg1 values do nothing.
    case 10010:
      if (message.obj instanceof PushMessage)
      {
        int type = message.arg1;
        PushMessage messageId = (PushMessage) message.obj;
        if (Logger.debug())
          Logger.d("PushService", "save MessageId = " + messageId.toString());
        if (type == 0)
        {
          pushMessage(messageId);
          saveAll(this.context);
          break;
        }
        if (type == 1)
        {
          addNotifyMessage(messageId);
          saveAll(this.context);
        }
      }
      break;
    default:
      break;
    }
  }

  /**
   * Looks up the comment bar children on activity, not on view, so the activity must contain them;
   * a missing write icon or post-comment view throws. The night flag selects each of the five
   * resources.
   */
  public void applyCommentTheme(View view, Resources resources, boolean night, Activity activity)
  {
    View line = activity.findViewById(R.id.bottom_vertical_line);
    ImageView writeIcon = (ImageView) activity.findViewById(R.id.ss_write_icon);
    TextView postComment = (TextView) activity.findViewById(R.id.post_comment);
    int backgroundRes = night ? R.drawable.comment_write_bg_night : R.drawable.comment_write_bg;
    int lineRes = night ? R.drawable.comment_vertical_line_night : R.drawable.comment_vertical_line;
    int iconRes = night ? R.drawable.comment_write_icon_night : R.drawable.comment_write_icon;
    int hintColorRes = night ? R.color.write_comment_hint_text_night : R.color.write_comment_hint_text;
    int inputRes = night ? R.drawable.comment_write_input_bg_night : R.drawable.comment_write_input_bg;
    ViewUtils.setBackgroundResource(view, backgroundRes);
    ViewUtils.setBackgroundResource(line, lineRes);
    writeIcon.setImageResource(iconRes);
    postComment.setTextColor(resources.getColor(hintColorRes));
    ViewUtils.setBackgroundResource(postComment, inputRes);
  }

  /**
   * A null webView is ignored, and an empty agent leaves the existing one in place.
   */
  public void applyUserAgent(WebView webView)
  {
    if (webView != null)
    {
      String userAgent = buildUserAgent(webView.getContext(), webView);
      if (!StringUtils.isEmpty(userAgent))
        webView.getSettings().setUserAgentString(userAgent);
    }
  }

  /**
   * lastPromptTime is stamped first, so maybeShowPrompt waits an hour even when nothing changed.
   * The first default result sets defaultSettingLoaded and lets applyRepostSettings switch sharing
   * on. Both apply calls run whenever their section is present. Everything is saved only when
   * something changed.
   */
  void mergeSettings(SettingsResult result)
  {
    boolean firstLoad = false;
    this.lastPromptTime = System.currentTimeMillis();
    boolean changed;
    if (result.isDefault && !this.defaultSettingLoaded)
    {
      this.defaultSettingLoaded = true;
      firstLoad = true;
      changed = true;
    }
    else
    {
      changed = false;
    }
    if (result.repostSettings != null && applyRepostSettings(result.repostSettings, firstLoad))
      changed = true;
    if (result.appSettings != null && applyConfigResponse(result.appSettings))
      changed = true;
    if (changed)
      saveAll(this.context);
  }

  public void addLifecycleListener(Flushable listener)
  {
    this.lifecycleListeners.add(listener);
  }

  public void addProgressListener(ValueListener listener)
  {
    this.progressListeners.add(listener);
  }

  public void addStatsListener(EventListener listener)
  {
    this.statsSink.add(listener);
  }

  public void addCommentFilter(RelationObserver filter)
  {
    this.commentFilters.add(filter);
  }

  /**
   * Passes the bundle to every non-null plugin, not just the one that created it.
   */
  public void notifyEntry(FeedItem item, CommentBundle bundle)
  {
    for (PageFactory provider : (Iterable<PageFactory>) this.pluginListeners)
    {
      if (provider != null)
        provider.attachPage(item, bundle);
    }
  }

  /**
   * The push service is told only on a real change, but the key is always marked for upload and
   * the settings marked dirty. enabled must not be null, since it is unboxed.
   */
  public void setNotifyEnabled(Boolean enabled)
  {
    this.pendingSettingKeys.add("apn_notify");
    if (this.notifyEnabled != enabled.booleanValue())
    {
      Intent intent = PushManager.getInstance().buildIntent(this.context);
      intent.putExtra("enable_change", true);
      this.context.startService(intent);
    }
    this.notifyEnabled = enabled;
    this.settingsDirty = true;
  }

  /**
   * Appends valid items from a JSON array of objects with an int "type" and a string "text". Any
   * error stops parsing but keeps the items already added: [{"type":1,"text":"a"},{"text":"b"}]
   * adds the first, then stops at the missing type.
   */
  protected void parseReportOptions(String json, List list)
  {
    if (!StringUtils.isEmpty(json))
    {
      try
      {
        JSONArray array = new JSONArray(json);
        int length = array.length();
        for (int i = 0; i < length; i++)
        {
          JSONObject item = array.getJSONObject(i);
          ReportOption reportItem = new ReportOption();
          reportItem.type = item.getInt("type");
          reportItem.text = item.getString("text");
          if (reportItem.isValid())
            list.add(reportItem);
        }
      }
      catch (Exception e)
      {
      }
    }
  }

  protected void onSettingChanged(String key, boolean value)
  {
  }

  /**
   * Scans every header named X-SS-Command, whose value is a JSON array of command objects. Each
   * command with a positive id "i" is posted as message 104 and its id collected. The ids are then
   * merged into pendingMessageIds and, if none is scheduled, an upload thread starts. A blank
   * value, or an array with no positive ids, returns at once and skips later headers.
   */
  @Override
  public void onResponse(HttpResponse response)
  {
    for (Header header : response.getAllHeaders())
    {
      if (header.getName().equals("X-SS-Command"))
      {
        String value = header.getValue();
        if (StringUtils.isEmpty(value))
          return;
        try
        {
          JSONArray array = new JSONArray(value);
          LinkedHashSet ids = new LinkedHashSet();
          for (int i = 0; i < array.length(); i++)
          {
            JSONObject command = array.getJSONObject(i);
            long id = command.optLong("i");
            if (id > 0L)
            {
              ids.add(id);
              Message message = new Message();
              message.what = 104;
              message.obj = command;
              sendMessage(message);
            }
          }
          if (ids.isEmpty())
            return;
          mergeCommandIds(ids);
          if (this.syncScheduled.compareAndSet(false, true))
            new CommandUploadThread(this).start();
        }
        catch (JSONException e)
        {
          // A malformed array is only logged; ids collected before the error are neither merged
          // nor uploaded.
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Written to preferences at once, not through saveAll.
   */
  public void setShowLoginDlgWhenFavor(boolean shown)
  {
    this.hasShownLoginDialog = shown;
    SharedPreferences.Editor editor = getSettingsPrefs(this.context).edit();
    editor.putBoolean("has_show_login_dlg_when_favor", this.hasShownLoginDialog);
    SharedPreferencesCompat.applyEditor(editor);
  }

  @Override
  public void onStatus(boolean success, int code)
  {
  }

  /**
   * Only request code 32973 is reported as handled; no other work is done for it here.
   */
  @Override
  public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
  {
    return requestCode == 32973;
  }

  public boolean hasPushMessage(PushMessage messageId)
  {
    return this.pushMessageIds.contains(messageId);
  }

  /**
   * Copies each server value that differs into its field and returns whether any changed. Counts
   * need > 0, and flags and app intervals need >= 0, so a missing key (-1) keeps them. The webview
   * tweaks, impression policy, referer, ad SDK fields and load limits take whatever arrives,
   * including the missing-key default.
   */
  protected boolean applyConfigResponse(JSONObject json)
  {
    boolean[] optionsChanged = new boolean[1];
    boolean changed = false;
    // 0 is a valid value here; only -1, a missing key, is skipped.
    int umSocial = optIntSetting(json, "allow_umsocial");
    if (umSocial >= 0 && umSocial != this.allowUmSocial)
    {
      this.allowUmSocial = umSocial;
      changed = true;
    }
    int keepCount = optIntSetting(json, "keep_notify_count");
    if (keepCount > 0 && keepCount != this.keepNotifyCount)
    {
      this.keepNotifyCount = keepCount;
      changed = true;
    }
    int maxCount = optIntSetting(json, "max_notify_count");
    if (maxCount > 0 && maxCount != this.maxNotifyCount)
    {
      this.maxNotifyCount = maxCount;
      changed = true;
    }
    int freshPeriod = optIntSetting(json, "notify_fresh_period");
    if (freshPeriod > 0 && freshPeriod != this.notifyFreshPeriod)
    {
      this.notifyFreshPeriod = freshPeriod;
      changed = true;
    }
    // The key keeps its leading space to match loadSettings and saveSettings. A value > 0 turns
    // the flag on, 0 turns it off, and a missing key leaves it unchanged.
    int sendHtml = optIntSetting(json, " report_send_html");
    boolean sendHtmlEnabled = sendHtml > 0;
    if (sendHtml >= 0 && sendHtmlEnabled != this.reportSendHtml)
    {
      this.reportSendHtml = sendHtmlEnabled;
      changed = true;
    }
    int closeAlert = optIntSetting(json, "close_active_push_alert");
    boolean closeAlertEnabled = closeAlert > 0;
    if (closeAlert >= 0 && closeAlertEnabled != this.closeActivePushAlert)
    {
      this.closeActivePushAlert = closeAlertEnabled;
      changed = true;
    }
    long installInterval = optLongSetting(json, "send_install_apps_interval");
    if (installInterval >= 0L && installInterval != this.sendInstallAppsInterval)
    {
      this.sendInstallAppsInterval = installInterval;
      changed = true;
    }
    long recentInterval = optLongSetting(json, "send_recent_apps_interval");
    if (recentInterval >= 0L && recentInterval != this.sendRecentAppsInterval)
    {
      this.sendRecentAppsInterval = recentInterval;
      changed = true;
    }
    // A missing key gives -1, which differs from the stored value and is raised to the floor.
    // Example: 5000 is stored as 10000, and 30000 stays 30000.
    long browserInterval = optLongSetting(json, "send_browser_info_interval");
    if (browserInterval != this.sendBrowserInfoInterval)
    {
      this.sendBrowserInfoInterval = browserInterval <= 10000L ? 10000L : browserInterval;
      changed = true;
    }
    // The list is compared as its whole JSON text, so any difference, even in order alone,
    // rebuilds it. A missing array gives "" and empties the list, since addStrings ignores null.
    try
    {
      JSONArray array = json.optJSONArray("intercept_urls");
      String urls = "";
      if (array != null)
        urls = array.toString();
      if (!urls.equals(this.interceptUrls))
      {
        changed = true;
        this.interceptUrlList.clear();
        this.interceptUrls = urls;
        addStrings(array, this.interceptUrlList);
        changed = true;
      }
    }
    catch (Exception e)
    {
    }
    try
    {
      JSONArray array = json.optJSONArray("download_white_list");
      String whiteList = "";
      if (array != null)
        whiteList = array.toString();
      if (!whiteList.equals(this.downloadWhiteList))
      {
        changed = true;
        this.downloadWhiteListEntries.clear();
        this.downloadWhiteList = whiteList;
        addStrings(array, this.downloadWhiteListEntries);
        changed = true;
      }
    }
    catch (Exception e)
    {
    }
    // Only an explicit 0 disables; a missing key (-1) counts as allowed.
    boolean htmlVideo = optIntSetting(json, "allow_html_video") != 0;
    if (htmlVideo != this.allowHtmlVideo)
    {
      this.allowHtmlVideo = htmlVideo;
      changed = true;
    }
    int policy = optIntSetting(json, "impression_policy");
    if (policy != this.impressionPolicy)
    {
      this.impressionPolicy = policy;
      changed = true;
    }
    // Each tweak is pushed to WebViewTweaks when it changes, as loadSettings does at startup.
    int bugTweak = optIntSetting(json, "tweak_webview_bug");
    if (bugTweak != this.tweakWebviewBug)
    {
      this.tweakWebviewBug = bugTweak;
      WebViewTweaks.setBugTweak(bugTweak);
      changed = true;
    }
    int motionTweak = optIntSetting(json, "tweak_webview_devicemotion");
    if (motionTweak != this.tweakWebviewDeviceMotion)
    {
      this.tweakWebviewDeviceMotion = motionTweak;
      WebViewTweaks.setDeviceMotionTweak(motionTweak);
      changed = true;
    }
    int cacheTweak = optIntSetting(json, "tweak_webview_drawing_cache");
    if (cacheTweak != this.tweakWebviewDrawingCache)
    {
      this.tweakWebviewDrawingCache = cacheTweak;
      WebViewTweaks.setDrawingCacheTweak(cacheTweak);
      changed = true;
    }
    // optStringSetting gives "" for a missing key, which clears the templates if any were set.
    String templates = optStringSetting(json, "share_templates");
    if (templates == null)
      templates = "";
    if (!templates.equals(this.shareTemplates))
    {
      this.shareTemplates = templates;
      changed = true;
    }
    // A changed options string nulls its parsed list, so the next getter parses the new JSON.
    this.reportOptionsJson = resolveStringSetting(optionsChanged, json, "report_options", this.reportOptionsJson);
    if (optionsChanged[0])
    {
      this.reportOptions = null;
      changed = true;
    }
    this.reportUserOptionsJson = resolveStringSetting(optionsChanged, json, "report_user_options", this.reportUserOptionsJson);
    if (optionsChanged[0])
    {
      this.reportUserOptions = null;
      changed = true;
    }
    this.reportCommentOptionsJson = resolveStringSetting(optionsChanged, json, "report_comment_options", this.reportCommentOptionsJson);
    if (optionsChanged[0])
    {
      this.reportCommentOptions = null;
      changed = true;
    }
    // The null fallback makes a missing key clear the referer, and getHttpReferer then returns its
    // built-in default.
    String referer = json.optString("http_referer", null);
    if (!ObjectUtils.equal(referer, this.httpReferer))
    {
      this.httpReferer = referer;
      changed = true;
    }
    // optInt without a fallback gives 0 for a missing key, and isTaobaoSdkEnabled treats 0 as
    // enabled.
    int sdkDisable = json.optInt("taobao_sdk_disable");
    if (Logger.debug())
      Logger.d("TaoBao", "get mTaoBaoSdkDisable = " + sdkDisable);
    if (sdkDisable != this.taobaoSdkDisable)
    {
      this.taobaoSdkDisable = sdkDisable;
      changed = true;
    }
    String sdkTags = json.optString("taobao_sdk_tags", "");
    if (Logger.debug())
      Logger.d("TaoBao", "get mTaoBaoSdkTags = " + sdkTags);
    if (sdkTags != null && !sdkTags.equals(this.taobaoSdkTags))
    {
      this.taobaoSdkTags = sdkTags;
      changed = true;
    }
    // A missing key gives 0 here, unlike the -1 from optLongSetting.
    long refreshInterval = json.optLong("taobao_sdk_refresh_interval");
    if (Logger.debug())
      Logger.d("TaoBao", "get mTaoBaoRefreshInterval = " + refreshInterval);
    if (refreshInterval != this.taobaoSdkRefreshInterval)
    {
      this.taobaoSdkRefreshInterval = refreshInterval;
      changed = true;
    }
    // optLongSetting gives -1 for a missing key, and that -1 is stored like any other value.
    long wifiLimit = optLongSetting(json, "wap_load_time_limit_wifi");
    if (wifiLimit != this.wapLoadTimeLimitWifi)
    {
      this.wapLoadTimeLimitWifi = wifiLimit;
      changed = true;
    }
    long mobileLimit = optLongSetting(json, "wap_load_time_limit_mobile");
    if (mobileLimit != this.wapLoadTimeLimitMobile)
    {
      this.wapLoadTimeLimitMobile = mobileLimit;
      changed = true;
    }
    return changed;
  }

  /**
   * Acts only on the first default load, and only turns a sharing option on (value 1) when it is
   * off. It never turns one off, so options the user has switched on stay on.
   */
  protected boolean applyRepostSettings(JSONObject json, boolean firstLoad)
  {
    boolean changed = false;
    if (firstLoad)
    {
      int repostDigg = optIntSetting(json, "repost_digg");
      if (!this.shareWhenDiggBury && repostDigg == 1)
      {
        this.shareWhenDiggBury = true;
        changed = true;
      }
      int repostFavor = optIntSetting(json, "repost_favor");
      if (!this.shareWhenFavor && repostFavor == 1)
      {
        this.shareWhenFavor = true;
        changed = true;
      }
    }
    return changed;
  }

  /**
   * The base returns null, so buildEntriesString yields "" until a subclass supplies entries.
   */
  protected List getPendingItemsList()
  {
    return null;
  }

  /**
   * Defers the flush to the main thread as message 102.
   */
  @Override
  public void onFlush()
  {
    this.handler.sendEmptyMessage(102);
  }

  /**
   * Flushes the lifecycle listeners, then shows the update hint only when the current activity is
   * an AbsActivity that reports itself active.
   */
  @Override
  public void onUpdateChecked()
  {
    onSettingsFlushAll();
    if (this.currentActivity != null)
    {
      Activity activity = (Activity) this.currentActivity.get();
      if (activity != null && activity instanceof AbsActivity)
      {
        AbsActivity absActivity = (AbsActivity) activity;
        if (absActivity.isActive())
          maybeShowHint(absActivity);
      }
    }
  }

  public WeakContainer getCommentFilters()
  {
    return this.commentFilters;
  }

  /**
   * Reads preferences on every call and refreshes the field. Returns "" when never set.
   */
  public String getLastGuideApp()
  {
    this.lastGuideApp = this.context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getString("last_show_guide_app", "");
    return this.lastGuideApp;
  }

  public Long getLastGuideAppTime()
  {
    this.lastGuideAppTime = this.context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getLong("last_show_guide_app_time", 0L);
    return this.lastGuideAppTime;
  }

  public long getLastSyncTime()
  {
    return this.lastSyncTime;
  }

  public boolean isAllowHtmlVideo()
  {
    return this.allowHtmlVideo;
  }

  public int getLastVersionCode()
  {
    return this.lastVersionCode;
  }

  public long getSocialAddFriendTime()
  {
    return this.socialAddFriendTime;
  }

  public String getContactInfo()
  {
    return this.contactInfo;
  }

  public String getShareTemplates()
  {
    return this.shareTemplates;
  }

  /**
   * Falls back to a built-in default when the server sent no referer.
   */
  public String getHttpReferer()
  {
    return this.httpReferer == null ? "http://nativeapp.example" : this.httpReferer;
  }

  public AlertManager getAlertManager()
  {
    return this.activityTracker;
  }

  public List getCachedReportOptions()
  {
    return this.reportOptions;
  }

  /**
   * Never returns null: the list is parsed on first use and may be empty. It is cached until
   * applyConfigResponse nulls it or setReportOptions replaces it.
   */
  public List getReportOptions()
  {
    List options;
    if (this.reportOptions != null)
    {
      options = this.reportOptions;
    }
    else
    {
      this.reportOptions = new ArrayList();
      parseReportOptions(this.reportOptionsJson, this.reportOptions);
      options = this.reportOptions;
    }
    return options;
  }

  public List getReportUserOptions()
  {
    List options;
    if (this.reportUserOptions != null)
    {
      options = this.reportUserOptions;
    }
    else
    {
      this.reportUserOptions = new ArrayList();
      parseReportOptions(this.reportUserOptionsJson, this.reportUserOptions);
      options = this.reportUserOptions;
    }
    return options;
  }

  public AppContext getAppContext()
  {
    if (this.appContext == null)
    {
      Logger.e("AppData", "appContxt not init");
      throw new IllegalStateException("appContxt not init");
    }
    return this.appContext;
  }

  /**
   * Example: version "2.1" and channel "market" give "v2.1 Build market_" followed by the
   * release_build string.
   */
  public String getVersionInfo()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("v");
    String versionName = this.appContext.getVersion();
    builder.append(versionName == null ? "1.0" : versionName);
    builder.append(" Build ").append(this.appContext.getChannel()).append("_");
    return builder.append(this.context.getString(R.string.release_build)).toString();
  }

  // joins the entries as "key-value" pairs separated by "|"
  public final String buildEntriesString()
  {
    List entries = getPendingItemsList();
    String result;
    if (entries != null && !entries.isEmpty())
    {
      StringBuilder builder = new StringBuilder();
      boolean first = true;
      for (KeyValueEntry entry : (List<KeyValueEntry>) entries)
      {
        // Blank keys are skipped without a separator, and negative values are written as 0, so
        // [(a,3),("",5),(b,-2)] gives "a-3|b-0".
        if (!StringUtils.isEmpty(entry.key))
        {
          long value = entry.value;
          if (value < 0L)
            value = 0L;
          // first stays true until an entry is written, so the result never starts with "|".
          if (!first)
            builder.append("|");
          first = false;
          builder.append(entry.key).append("-").append(value);
        }
      }
      result = builder.toString();
    }
    else
    {
      result = "";
    }
    return result;
  }

  public String getRecommend()
  {
    return this.recommend;
  }

  public boolean isActive()
  {
    return this.active;
  }

  public long getLastFeedbackFetchTime()
  {
    return this.lastFeedbackFetchTime;
  }

  public boolean isLiteVersion()
  {
    return false;
  }

  protected boolean isSimpleMode()
  {
    return false;
  }

  public boolean canShareDigg()
  {
    return true;
  }

  public boolean hasNativeTabs()
  {
    return false;
  }

  public Class getMainActivityClass()
  {
    return null;
  }

  protected String getDefaultShareTemplates()
  {
    return "";
  }

  public BrowserFragment createEmptyState()
  {
    return new BrowserFragment();
  }

  protected void onTimeSync()
  {
  }

  /**
   * Ties the new id to the push store; createCcPushMessage ties its ids to the notify store
   * instead.
   */
  public PushMessage createPushMessage(long id, long time)
  {
    PushMessage messageId = new PushMessage(this.pushMessageIds);
    messageId.id = id;
    messageId.time = time;
    return messageId;
  }

  /**
   * The new-friends counter shared by the screens that show its badge; made on first use.
   */
  public synchronized UpdateCounterHelper getNewFriendsCounter(Context context)
  {
    if (this.newFriendsCounter == null)
      this.newFriendsCounter = new NewFriendsCounter(context);
    return this.newFriendsCounter;
  }

  /**
   * The app's helper for item actions; apps with their own actions return a subclass.
   */
  public ActionHelper createActionHelper()
  {
    return new ActionHelper();
  }

  /**
   * The cache of ad data, or null for an app that keeps none.
   */
  public AdCache getAdCache(Context context)
  {
    return null;
  }

  /**
   * Whether the app takes push messages at all; off unless the app turns it on.
   */
  protected boolean isPushEnabledStub()
  {
    return false;
  }

  /**
   * The base returns null, which makes getPendingItems, dispatchItemEvent and saveItems do nothing
   * until a subclass provides a store.
   */
  public AbsDBHelper getItemStore(ContentType type)
  {
    return null;
  }

  /**
   * Returns "" for a missing key.
   */
  protected String optStringSetting(JSONObject json, String key)
  {
    return json.optString(key);
  }

  /**
   * Packs the page's impressions using the store for a null content type.
   */
  @Override
  public void onPageEnd(long id, String label, JSONObject extra)
  {
    ImpressionManager.getInstance().packImpressions(id, label, extra, getItemStore((ContentType) null));
  }

  /**
   * Records the activity weakly, along with the resume time that onActivityPaused measures from. A
   * splash activity without its flag gets only this bookkeeping; any other activity also triggers
   * the trackers, a settings fetch, the guide code, stats, the command upload and the
   * pending-action service.
   */
  @Override
  public void onActivityResumed(Activity activity)
  {
    long now = System.currentTimeMillis();
    this.currentActivity = new WeakReference(activity);
    this.resumeTime = now;
    // A gap of more than three minutes since the last pause starts a new session count. Example:
    // paused at 0 and resumed at 200,000 ms resets it.
    if (now - this.pauseTime > 180000L)
      this.sessionStayTime = 0L;
    if (!(activity instanceof BaseSplashActivity) || ((BaseSplashActivity) activity).isSplashFlagSet())
    {
      this.activityTracker.onActivityResume(activity);
      SpipeData.getInstance().onActivityResume(activity);
      AppRecommendationManager.getInstance(this.context).maybeFetch();
      StatsManager.onResume(activity);
      MobclickAgent.onResume(activity);
      maybeShowPrompt(activity);
      applyGuideCode((Context) activity);
      StatsSession.getInstance(activity).onResume();
      // Retries the upload of pending command ids on each resume; the flag stops a second thread
      // while one is scheduled.
      if (this.syncScheduled.compareAndSet(false, true))
        new CommandUploadThread(this).start();
      // and sends the item actions left pending while the server did not answer
      activity.startService(new Intent(activity, BatchActionService.class));
    }
  }

  public void setClearCacheTime(Context context, long time)
  {
    this.clearCacheTime = time;
  }

  /**
   * Written to preferences at once, not through saveAll.
   */
  public void setShareWhenDiggBuryShowed(Context context, boolean shown)
  {
    this.shareWhenDiggBuryShowed = shown;
    SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
    editor.putBoolean("share_when_digg_bury_showed", this.shareWhenDiggBuryShowed);
    SharedPreferencesCompat.applyEditor(editor);
  }

  /**
   * Posts to the main-looper handler, so handleMessage runs on the UI thread whatever the calling
   * thread.
   */
  public void sendMessage(Message message)
  {
    this.handler.sendMessage(message);
  }

  /**
   * Only marks the settings dirty. Message 10010 saves right after this; other callers wait for
   * the next pause or saveAll.
   */
  public void pushMessage(PushMessage messageId)
  {
    this.pushMessageIds.add(messageId);
    this.settingsDirty = true;
  }

  public void removeLifecycleListener(Flushable listener)
  {
    this.lifecycleListeners.remove(listener);
  }

  public void removeProgressListener(ValueListener listener)
  {
    this.progressListeners.remove(listener);
  }

  public void removeStatsListener(EventListener listener)
  {
    this.statsSink.remove(listener);
  }

  /**
   * Adds the key to the JSON that uploadSettings sends. A failure is logged and the key left out.
   */
  protected void addSettingItem(String key, int value)
  {
    try
    {
      this.settingsJson.put(key, value);
    }
    catch (Exception e)
    {
      Logger.w("BaseAppData", "addSettingItem exception: " + e);
    }
  }

  /**
   * Replaces only the parsed cache. reportOptionsJson is unchanged, so a null argument makes
   * getReportOptions parse the JSON again.
   */
  public void setReportOptions(List options)
  {
    this.reportOptions = options;
  }

  public boolean canHandleCommand(int type, String action)
  {
    return true;
  }

  // false for listed channels, MIUI and Flyme devices
  public boolean isNonFlymeDevice()
  {
    // result starts false, so each early return reports false; only passing every check sets it to
    // true.
    boolean result = false;
    String channel = this.appContext.getChannel();
    String[] channels = ApiEndpoints.PREFERRED_CHANNELS_4;
    for (String excluded : channels)
    {
      if (excluded.equalsIgnoreCase(channel))
        return result;
    }
    // Class.forName throws when the class is absent, and the empty catch lets the checks continue.
    // Only a class that is present returns false.
    try
    {
      if (Class.forName("miui.os.Build") != null)
        return result;
    }
    catch (Exception e)
    {
    }
    try
    {
      // Either build string marking that system returns false. A failure while reading them falls
      // through to true.
      if (Build.DISPLAY.indexOf("Flyme") >= 0)
        return result;
      if (Build.USER.equals("flyme"))
        return result;
    }
    catch (Exception e)
    {
    }
    result = true;
    return result;
  }

  public boolean isPluginEnabled()
  {
    return false;
  }

  public boolean isCommentEnabled()
  {
    return true;
  }

  public boolean isFavorEnabled()
  {
    return true;
  }

  public boolean canShareRepost()
  {
    return true;
  }

  protected boolean isReportSendHtmlDefault()
  {
    return true;
  }

  public long getSendRecentAppsInterval()
  {
    return this.sendRecentAppsInterval;
  }

  public long getSendInstallAppsInterval()
  {
    return this.sendInstallAppsInterval;
  }

  public int getGuideCode()
  {
    return this.pendingGuideCode;
  }

  /**
   * Only 0 enables the SDK. The default 1 from the constructor and loadSettings keeps it off,
   * while a server response without the key sets 0.
   */
  public boolean isTaobaoSdkEnabled()
  {
    return this.taobaoSdkDisable == 0;
  }

  public String getTaoBaoSdkTags()
  {
    if (Logger.debug())
      Logger.d("TaoBao", " getTaoBaoSdkTags = " + this.taobaoSdkTags);
    return this.taobaoSdkTags;
  }

  public long getTaoBaoSdkRefreshInterval()
  {
    if (Logger.debug())
      Logger.d("TaoBao", " getTaoBaoSdkRefreshInterval = " + this.taobaoSdkRefreshInterval);
    return this.taobaoSdkRefreshInterval;
  }

  public boolean isLoginDialogShown()
  {
    return this.hasShownLoginDialog;
  }

  /**
   * Sends only the keys changed since the last upload, and only when there is network; without
   * network the keys stay pending. settingsJson is rebuilt from scratch and the keys are cleared
   * before the task starts. Example: after setNightModeToggled(true) and setNotifyEnabled(false),
   * it sends {"night_mode":1,"apn_notify":0}.
   */
  public void uploadSettings()
  {
    if (!this.pendingSettingKeys.isEmpty() && NetworkUtils.isNetworkAvailable(this.context))
    {
      this.settingsJson = new JSONObject();
      fillSettingsJson();
      this.pendingSettingKeys.clear();
      if (this.settingsJson.length() > 0)
      {
        String json = this.settingsJson.toString();
        new CollectSettingsTask(this.context, null, json, true).start();
      }
    }
  }

  public boolean isNotifyEnabled()
  {
    return this.notifyEnabled;
  }

  public boolean isReportSendHtml()
  {
    return this.reportSendHtml;
  }

  public boolean isShareWhenDiggBury()
  {
    return this.shareWhenDiggBury;
  }

  public boolean isShareWhenDiggBuryShowed()
  {
    return this.shareWhenDiggBuryShowed;
  }

  public boolean isShareWhenFavor()
  {
    return this.shareWhenFavor;
  }

  public boolean isShareWhenFavorShowed()
  {
    return this.shareWhenFavorShowed;
  }

  public int getKeepNotifyCount()
  {
    return this.keepNotifyCount;
  }

  public int getMaxNotifyCount()
  {
    return this.maxNotifyCount;
  }

  public int getNotifyFreshPeriod()
  {
    return this.notifyFreshPeriod;
  }

  public boolean isCommentHintShown()
  {
    return this.commentHintShown;
  }

  public long getWapLoadTimeLimitWifi()
  {
    return this.wapLoadTimeLimitWifi;
  }

  public long getWapLoadTimeLimitMobile()
  {
    return this.wapLoadTimeLimitMobile;
  }

  public boolean isNightModeToggled()
  {
    return this.nightModeToggled;
  }

  /**
   * Whether the screens are drawn in night colors; the same flag as isNightModeToggled.
   */
  public boolean isNightMode()
  {
    return this.nightModeToggled;
  }

  public boolean isAppShortcutShown()
  {
    return this.appShortcutShown;
  }

  /**
   * Null between a pause and the next resume, or once the activity has been collected.
   */
  public Activity getCurrentActivity()
  {
    return this.currentActivity != null ? (Activity) this.currentActivity.get() : null;
  }

  public void release()
  {
    this.activityTracker.release();
    AppRecommendationManager.getInstance(this.context).release();
  }

  public long getPauseTime()
  {
    return this.pauseTime;
  }

  /**
   * Reports getCacheSize to each progress listener, tagged with appliedCounter, outside the lock.
   * Under the lock it then starts one more thread for the latest callback only when the counters
   * differ.
   */
  void onCacheSizeCalculated()
  {
    long cacheSize = getCacheSize();
    for (ValueListener listener : (Iterable<ValueListener>) this.progressListeners)
    {
      if (listener != null)
        listener.onValueChanged(this.appliedCounter, cacheSize);
    }
    synchronized (this.counterLock)
    {
      // a newer request arrived while calculating, so run it again
      if (this.requestCounter != this.appliedCounter)
      {
        this.appliedCounter = this.requestCounter;
        CacheSizeCallback callback = null;
        if (this.pendingCallback != null)
          callback = (CacheSizeCallback) this.pendingCallback.get();
        if (callback != null)
          new CacheSizeThread(this, callback).start();
      }
    }
  }

  /**
   * The sum of this instance's counter and the static counter shared by every instance.
   */
  public long getCacheSize()
  {
    return this.pendingCounter.get() + sTrafficCounter.get();
  }

  public boolean isSharedFlag()
  {
    return this.sharedFlag;
  }

  /**
   * Flushes each lifecycle listener. Called after an update check and from setPaused and
   * setResumed.
   */
  protected void onSettingsFlushAll()
  {
    for (Flushable listener : (Iterable<Flushable>) this.lifecycleListeners)
    {
      if (listener != null)
        listener.flush();
    }
  }

  /**
   * False when the channel matches an entry of ApiEndpoints.PREFERRED_CHANNELS_1, ignoring case;
   * true otherwise, including for a null channel.
   */
  public boolean isNotSomeBrand()
  {
    boolean result = false;
    String channel = this.appContext.getChannel();
    String[] channels = ApiEndpoints.PREFERRED_CHANNELS_1;
    for (String excluded : channels)
    {
      if (excluded.equalsIgnoreCase(channel))
        return result;
    }
    result = true;
    return result;
  }

  /**
   * Returns -1 for a missing key, which the >= 0 checks in applyConfigResponse treat as no value.
   */
  protected long optLongSetting(JSONObject json, String key)
  {
    return json.optLong(key, -1L);
  }

  public Intent createShareIntent(Context context)
  {
    return null;
  }

  public PushMessage createCcPushMessage(long id, long time)
  {
    PushMessage messageId = new PushMessage(this.notifyMessageIds);
    messageId.id = id;
    messageId.time = time;
    return messageId;
  }

  /**
   * Builds a new manager for the given user on each call, unlike getFollowersRelation, which
   * caches one.
   */
  public DataLoader createFollowersRelation(Context context, long userId)
  {
    return new RelationListManager(context, "http://isub.sdk.example/2/relation/followers/", userId);
  }

  /**
   * Marks the key for upload and writes the preference at once.
   */
  public void setShareWhenFavor(Context context, boolean enabled)
  {
    this.pendingSettingKeys.add("repost_favor");
    this.shareWhenFavor = enabled;
    SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
    editor.putBoolean("share_when_favor", this.shareWhenFavor);
    SharedPreferencesCompat.applyEditor(editor);
  }

  /**
   * Confirms the items with the store for a null content type; does nothing when there is no
   * store.
   */
  public void saveItems(List items)
  {
    AbsDBHelper dbHelper = getItemStore((ContentType) null);
    if (dbHelper != null)
      dbHelper.confirmItemActions(items);
  }

  public boolean hasNotifyMessage(PushMessage messageId)
  {
    return this.notifyMessageIds.contains(messageId);
  }

  /**
   * Whether a push that opens openUrl may be shown; apps refuse addresses they cannot open.
   */
  public boolean isPushAllowed(String openUrl)
  {
    return true;
  }

  /**
   * App switch read by the title bars: when true, the back button is drawn as a button. On
   * unless the app turns it off.
   */
  public boolean supportsAutoUpdate()
  {
    return true;
  }

  /**
   * Whether the settings screen offers the version check; the app updates itself through
   * NetworkState unless an app turns this off.
   */
  public boolean isUpdateEnabled()
  {
    return true;
  }

  /**
   * App switch read by the title bars: when true, the back button shows the back arrow.
   */
  public boolean canShareFavor()
  {
    return true;
  }

  /**
   * App switch read by the comment list: when true, the digg icon sits before the count.
   */
  public boolean shouldShowGuide()
  {
    return false;
  }

  /**
   * The screen that renews the authorization of a bound account whose session ended; null when
   * the app has none, and the caller then falls back to logging in again.
   */
  public Intent buildAuthIntent(Context context)
  {
    return null;
  }

  /**
   * The tag is not consulted: a server "close_active_push_alert" value above 0 hides every alert.
   */
  public boolean shouldShowPushAlert(String tag)
  {
    return !this.closeActivePushAlert;
  }

  public Intent createSomeIntent(Context context)
  {
    return null;
  }

  public PushMessage lookupNotifyMessage(PushMessage messageId)
  {
    return this.notifyMessageIds.find(messageId);
  }

  public RelationListManager createFollowingsRelation(Context context, long userId)
  {
    return new RelationListManager(context, "http://isub.sdk.example/2/relation/v2/followings/", userId);
  }

  public void setShareWhenFavorShowed(Context context, boolean shown)
  {
    this.shareWhenFavorShowed = shown;
    SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
    editor.putBoolean("share_when_favor_showed", this.shareWhenFavorShowed);
    SharedPreferencesCompat.applyEditor(editor);
  }

  public SectionViewFactory createAccountView(Activity activity)
  {
    return null;
  }

  public void onHeartbeat(long time)
  {
  }

  /**
   * Writes only when the value differs from the cache. Setting true twice writes once, and the
   * second call writes nothing.
   */
  public void setCommentHintShown(Context context, boolean shown)
  {
    this.commentHintShown = shown;
    if (this.commentHintShown != this.commentHintShownCache)
    {
      this.commentHintShownCache = this.commentHintShown;
      SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
      editor.putBoolean("comment_hint_showed", this.commentHintShownCache);
      SharedPreferencesCompat.applyEditor(editor);
    }
  }

  /**
   * Only marks the settings dirty; message 10010 saves right after this.
   */
  public void addNotifyMessage(PushMessage messageId)
  {
    this.notifyMessageIds.add(messageId);
    this.settingsDirty = true;
  }

  // fetches the server settings at most once an hour, retrying after two minutes
  public void maybeShowPrompt(Activity activity)
  {
    long now = System.currentTimeMillis();
    // lastPromptTime is stamped on each merged result, and lastPromptAttemptTime on every attempt,
    // even one without network. Example: a result 3,700,000 ms ago but an attempt 100,000 ms ago
    // waits until the attempt is 120,000 ms old. The fetcher asks for defaults until the first
    // default result has been merged.
    if (activity != null && !this.awaitingConfigRefresh && now - this.lastPromptTime > 3600000L && now - this.lastPromptAttemptTime > 120000L)
    {
      this.lastPromptAttemptTime = now;
      if (NetworkUtils.isNetworkAvailable(activity))
        new SettingsFetcher(this.context, this.handler, !this.defaultSettingLoaded).execute();
    }
  }

  public DataLoader createSuggestRelation(Context context)
  {
    return new RelationListManager(context, "http://isub.sdk.example/2/relation/suggest_users/");
  }

  public boolean shouldForceAlert(String tag)
  {
    return false;
  }

  /**
   * Passing -1 stops applyGuideCode from applying any code.
   */
  public void setGuideCode(int code)
  {
    this.pendingGuideCode = code;
  }

  public AppDialogHolder createAppDialogHolder(Context context)
  {
    return null;
  }

  /**
   * Called by handleGroupCommand at most once per group id within a minute; the base does nothing.
   */
  public void onFeedback(long groupId)
  {
  }

  /**
   * Written to the "app_setting" preferences at once; getLastGuideApp reads it back from there.
   */
  public void setLastGuideApp(String app)
  {
    this.lastGuideApp = app;
    SharedPreferences.Editor editor = this.context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
    editor.putString("last_show_guide_app", this.lastGuideApp);
    SharedPreferencesCompat.applyEditor(editor);
  }

  public LocalEventHandler createAppSession(Context context)
  {
    return new LocalEventHandler(this, this.context);
  }

  /**
   * Runs onTimeSync on the main thread through message 103 and hands the duration to the
   * impression manager.
   */
  @Override
  public void onDuration(long duration)
  {
    this.handler.sendEmptyMessage(103);
    ImpressionManager.getInstance().setImpressionTime(duration);
  }

  public boolean isInterceptUrl(String url)
  {
    boolean result;
    if (url == null)
    {
      result = false;
    }
    else
    {
      if (!url.startsWith("http:") && !url.startsWith("https:"))
      {
        Iterator iterator = this.interceptUrlList.iterator();
        while (iterator.hasNext())
        {
          if (url.startsWith((String) iterator.next()))
            return true;
        }
        return false;
      }
      result = false;
    }
    return result;
  }

  /**
   * Booleans are sent as 1 or 0, and only for keys in pendingSettingKeys. Subclasses can add their
   * own keys through addSettingItem.
   */
  protected void fillSettingsJson()
  {
    if (this.pendingSettingKeys.contains("night_mode"))
      addSettingItem("night_mode", this.nightModeToggled ? 1 : 0);
    if (this.pendingSettingKeys.contains("apn_notify"))
      addSettingItem("apn_notify", this.notifyEnabled ? 1 : 0);
    if (this.pendingSettingKeys.contains("repost_digg"))
      addSettingItem("repost_digg", this.shareWhenDiggBury ? 1 : 0);
    if (this.pendingSettingKeys.contains("repost_favor"))
      addSettingItem("repost_favor", this.shareWhenFavor ? 1 : 0);
  }

  /**
   * Written at once; getLastGuideAppTime reads it back from preferences.
   */
  public void setLastGuideAppTime(long time)
  {
    this.lastGuideAppTime = time;
    SharedPreferences.Editor editor = this.context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
    editor.putLong("last_show_guide_app_time", this.lastGuideAppTime);
    SharedPreferencesCompat.applyEditor(editor);
  }

  /**
   * The first call loads the settings before starting the SDKs, then marks the instance
   * initialized. Later calls only refresh the online config. The ad SDK loads here only when the
   * first call brings an Activity.
   */
  public void initOnce(Context context)
  {
    if (this.initialized)
    {
      refreshOnlineConfig(context);
    }
    else
    {
      loadAllSettings(context);
      initSdks(context);
      this.initialized = true;
      if (context instanceof Activity)
        TaoBaoSdkLoader.load(context.getApplicationContext());
      refreshOnlineConfig(context);
    }
  }

  /**
   * An empty URL counts as allowed, and an empty list allows nothing. Otherwise the URL's host must
   * be an entry or end in "." and an entry.
   */
  public boolean isDownloadWhitelisted(String url)
  {
    boolean result;
    if (StringUtils.isEmpty(url))
    {
      result = true;
    }
    else
    {
      if (!this.downloadWhiteListEntries.isEmpty())
      {
        String host = Uri.parse(url).getHost();
        Iterator iterator = this.downloadWhiteListEntries.iterator();
        while (host != null && iterator.hasNext())
        {
          String entry = (String) iterator.next();
          // The dot keeps suffix matches to whole labels: the entry "b.c" allows hosts "b.c" and
          // "a.b.c" but not "ab.c". A URL without a host matches nothing.
          if (host.equals(entry) || host.endsWith("." + entry))
            return true;
        }
        return false;
      }
      result = false;
    }
    return result;
  }

  public void setLastSyncTime(long time)
  {
    this.lastSyncTime = time;
  }

  /**
   * Order: app settings first, then the account session, then the cached recommendations.
   */
  protected void loadAllSettings(Context context)
  {
    loadSettings(context.getSharedPreferences("app_setting", Context.MODE_PRIVATE));
    SpipeData.getInstance().loadSession(context);
    AppRecommendationManager.getInstance(context).loadFromCache();
  }

  /**
   * Written to preferences at once as well as being held in memory.
   */
  public void setContactInfo(String info)
  {
    this.contactInfo = info;
    SharedPreferences.Editor editor = getSettingsPrefs(this.context).edit();
    editor.putString("contact_info", this.contactInfo);
    SharedPreferencesCompat.applyEditor(editor);
  }

  /**
   * Each change flushes every lifecycle listener, as setResumed does.
   */
  public void setPaused(boolean paused)
  {
    this.paused = paused;
    onSettingsFlushAll();
  }

  /**
   * The same "app_setting" file that loadAllSettings and saveAll open directly.
   */
  public SharedPreferences getSettingsPrefs(Context context)
  {
    return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
  }

  public void setSocialAddFriendTime(long time)
  {
    this.socialAddFriendTime = time;
    SharedPreferences.Editor editor = getSettingsPrefs(this.context).edit();
    editor.putLong("social_add_friend_time", this.socialAddFriendTime);
    SharedPreferencesCompat.applyEditor(editor);
  }

  public void setRecommend(String recommend)
  {
    this.recommend = recommend;
  }

  public void setResumed(boolean resumed)
  {
    this.resumed = resumed;
    onSettingsFlushAll();
  }

  /**
   * Clears settingsDirty, writes every field through saveSettings, applies the edit and saves the
   * account session. Called on pause, after a settings merge that changed something, and for new
   * push ids.
   */
  public void saveAll(Context context)
  {
    this.settingsDirty = false;
    SharedPreferences.Editor editor = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
    saveSettings(editor);
    SharedPreferencesCompat.applyEditor(editor);
    SpipeData.getInstance().saveSession(context);
  }

  public void setActive(boolean active)
  {
    this.active = active;
  }

  public long getClearCacheTime(Context context)
  {
    return this.clearCacheTime;
  }

  /**
   * The deferred variant: the key is marked for upload, but the preference is written on the next
   * pause or saveAll.
   */
  public void setShareWhenDiggBuryDirty(boolean enabled)
  {
    this.pendingSettingKeys.add("repost_digg");
    this.shareWhenDiggBury = enabled;
    this.settingsDirty = true;
  }

  // shows the update hint, doubling the delay between hints up to 16 days
  void maybeShowHint(Context context)
  {
    NetworkState checker = NetworkState.getInstance();
    if (checker.hasUpdate())
    {
      int updateVersion = checker.getUpdateVersionCode();
      // A new update version resets the delay to 0, so its first hint shows at once, on Wi-Fi.
      if (updateVersion != this.lastHintVersion)
      {
        this.hintVersionDelayDays = 0;
        this.lastHintTime = 0L;
      }
      long now = System.currentTimeMillis();
      // Days are converted to milliseconds: 4 days give 345,600,000 ms.
      long delay = this.hintVersionDelayDays * 24 * 3600 * 1000L;
      if (now - this.lastHintTime >= delay && NetworkUtils.isWifi(context))
      {
        // The delay runs 0, 1, 2, 4, 8, 16, then stays at 16 days. The upper limit matches the
        // clamp in loadSettings.
        if (this.hintVersionDelayDays <= 0)
        {
          this.hintVersionDelayDays = 1;
        }
        else
        {
          this.hintVersionDelayDays *= 2;
          if (this.hintVersionDelayDays > 16)
            this.hintVersionDelayDays = 16;
        }
        this.lastHintVersion = updateVersion;
        this.lastHintTime = now;
        SharedPreferences.Editor editor = getSettingsPrefs(context).edit();
        editor.putInt("last_hint_version", this.lastHintVersion);
        editor.putInt("hint_version_delay_days", this.hintVersionDelayDays);
        editor.putLong("last_hint_time", this.lastHintTime);
        SharedPreferencesCompat.applyEditor(editor);
        // The new hint state is saved before the dialog is shown.
        checker.showUpdateDialog(context, null, null);
      }
    }
  }

  /**
   * Changes only memory and the dirty flag; the key is not added for upload.
   */
  public void setShareWhenFavorDirty(boolean enabled)
  {
    this.shareWhenFavor = enabled;
    this.settingsDirty = true;
  }

  /**
   * Created once with the first context given; later contexts do not replace it.
   */
  public DataLoader getFollowersRelation(Context context)
  {
    if (this.followersRelation == null)
      this.followersRelation = new RelationListManager(context, "http://isub.sdk.example/2/relation/followers/");
    return this.followersRelation;
  }

  /**
   * Marks repost_favor for upload, so the next upload sends the current shareWhenFavor value.
   */
  public void setShareWhenFavorShowedDirty(boolean shown)
  {
    this.pendingSettingKeys.add("repost_favor");
    this.shareWhenFavorShowed = shown;
    this.settingsDirty = true;
  }

  public RelationListManager getFollowingsRelation(Context context)
  {
    if (this.followingsRelation == null)
      this.followingsRelation = new RelationListManager(context, "http://isub.sdk.example/2/relation/v2/followings/");
    return this.followingsRelation;
  }

  /**
   * Leaves commentHintShownCache as it is, so a later setCommentHintShown compares against the
   * last value written.
   */
  public void setCommentHintShownDirty(boolean shown)
  {
    this.commentHintShown = shown;
    this.settingsDirty = true;
  }

  /**
   * A plain builder unless simple mode is on, in which case AppUtil builds one themed by the night
   * flag.
   */
  public AlertDialog.Builder createLoginDialogBuilder(Context context)
  {
    return !isSimpleMode() ? new AlertDialog.Builder(context) : AppUtil.createAlertDialogBuilder(context, this.nightModeToggled);
  }

  /**
   * Marks night_mode for upload and the settings dirty; the value is persisted on the next pause
   * or saveAll.
   */
  public void setNightModeToggled(boolean toggled)
  {
    this.pendingSettingKeys.add("night_mode");
    this.nightModeToggled = toggled;
    this.settingsDirty = true;
  }

  /**
   * Persisted on the next pause or saveAll, not at once.
   */
  public void setAppShortcutShown(boolean shown)
  {
    this.appShortcutShown = shown;
    this.settingsDirty = true;
  }
}
