package com.ss.android.sdk.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.SharedPreferencesCompat;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.activity.AuthActivity;
import com.ss.android.sdk.activity.AuthorizeActivity;
import com.ss.android.sdk.model.Platform;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录数据管理类. 当你需要登录数据的时候，你可以调用它的一些方法
 */
public class SpipeData implements HandlerCallback {

    private static final int MSG_FETCH_SESSION_OK       = 1001;
    private static final int MSG_FETCH_SESSION_ERROR    = 1002;
    private static final int MSG_RESET_SESSION          = 1017;
    private static final int MSG_LOGOUT_ERROR           = 1018;

    protected static final int MSG_NOTIFY_RESULT        = 1000;
    protected static final int MSG_NOTIFY_ERROR         = 1008;
    private static final int MSG_CREATEBIND_OK          = 1007;

    private boolean loggedIn                        = false;       // 用户是否登录
    private String userName                         = "";          // 用户昵称
    private String screenName                       = "";
    private int userGender;                                        // 用户的性别
    private boolean userVerified;
    private String avatarUrl;
    private String userDescription                  = "";
    private int userScore                           = 0;
    private long userId                             = 0;           // 用户id

    protected WeakReference authCallbackRef;

    private String pgcAvatarUrl;
    private String pgcName;
    private long pgcMediaId;

    private int loginSeq                            = 0;
    private int handledSeq                          = 0;
    private int expiredSeq                          = 0;
    long lastActionTime;
    private long lastRequestTime                    = 0;
    private boolean initialized;
    protected final SafeHandler handler;
    final Context appContext;
    private boolean syncFlag;

    private final Platform[] allPlatforms;
    private final Platform[] platforms;
    private final Platform[] shareablePlatforms;
    @Deprecated
    private final Platform[] enabledPlatforms;
    private final Platform[] bindablePlatforms;

    /**
     * The position in this array is the platform code. Null slots are codes with no name. Index 0
     * is never used.
     */
    private static final String[] platformNames     = {
        null, "digg", "bury", "download", "repin", "unrepin", "play", "share", "comment", "dislike",
        "undislike", "share_weixin", "share_wx_moments", "share_system", null, "share_qq", null, "share_qzone"
    };
    private static final ConcurrentHashMap platformIndexMap = new ConcurrentHashMap();
    private static SpipeData instance;
    final BaseAppData appConfig;
    private WeakContainer loginListeners;
    private WeakContainer errorListeners;

    static {
        // The loop starts at 1 and skips null slots, so only named codes can be found through
        // getPlatformIndex.
        int plen = platformNames.length;
        for (int i = 1; i < plen; i++) {
            if (StringUtils.isEmpty(platformNames[i])) {
                continue;
            }
            platformIndexMap.put(platformNames[i], Integer.valueOf(i));
        }
    }

    private SpipeData(Context context, BaseAppData appConfig) {
        loginListeners = new WeakContainer();
        errorListeners = new WeakContainer();
        lastActionTime = 0;
        pgcMediaId = 0L;
        pgcAvatarUrl = "";
        pgcName = "";
        // Messages are handled on the main looper, so the state changes in handleMessage happen on
        // the UI thread.
        handler = new SafeHandler(Looper.getMainLooper(), this);
        // The application context is stored, so the singleton does not hold on to an Activity.
        appContext = context.getApplicationContext();
        this.appConfig = appConfig;
        initialized = false;
        allPlatforms = (new Platform[] {
            Platform.LOGIN_ONLY, Platform.SHARE_ONLY, Platform.BINDABLE_FIRST, Platform.BINDABLE_SECOND,
            Platform.BINDABLE_THIRD, Platform.BINDABLE_FOURTH
        });
        platforms = allPlatforms;
        shareablePlatforms = (new Platform[] {
            Platform.SHARE_ONLY, Platform.BINDABLE_FIRST, Platform.BINDABLE_SECOND, Platform.BINDABLE_THIRD,
            Platform.BINDABLE_FOURTH
        });
        enabledPlatforms = shareablePlatforms;
        bindablePlatforms = (new Platform[] {
            Platform.BINDABLE_FIRST, Platform.BINDABLE_SECOND, Platform.BINDABLE_THIRD, Platform.BINDABLE_FOURTH
        });
        return;
    }

    /**
     * Throws if init has not been called. Callers must run init first, normally at application
     * start.
     */
    public static SpipeData getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SpipeData not inited");
        }
        return instance;
    }

    /**
     * Out-of-range codes, including 0 and negative values, give null. Codes that fall in null
     * slots also give null.
     */
    public static String getPlatformName(int platformCode) {
        return platformCode > 0 && platformCode < platformNames.length ?
               platformNames[platformCode] : null;
    }

    public static String getLoginUrl(String platform) {
        StringBuilder builder = new StringBuilder("https://isub.service.example/2/auth/login/v2/");
        builder.append("?platform=").append(Uri.encode(platform));
        NetworkUtils.appendParams(builder);
        return builder.toString();
    }

    /**
     * Placeholders look like {key} or {key:N}. When N is given, the value is cut to N characters
     * and "..." is appended. Given "{title:5}" and title "abcdefgh", the output is "abcde...". A
     * placeholder with no value or an empty value is left unchanged. Any error returns the text
     * built so far.
     */
    public static String formatShareTemplate(String platform, String templates, Map params) {
        StringBuffer contents = new StringBuffer();
        if (StringUtils.isEmpty(templates)) {
            return contents.toString();
        }
        try {
            JSONObject templateObj = new JSONObject(templates);
            String content = templateObj.optString(platform);
            Pattern pattern = Pattern.compile("\\{([a-zA-Z0-9_]+)(([:]*)([0-9_]*))\\}");
            Matcher m = pattern.matcher(content);
            int start = 0;
            while(m.find()) {
                String key = m.group(1);
                String value = (String) params.get(key);
                String lengthRule = m.group(4);
                if(!StringUtils.isEmpty(lengthRule) && value != null) {
                    int length = value.length();
                    boolean cut = false;
                    try {
                        // If N cannot be parsed, the value keeps its full length and no "..." is
                        // added.
                        int maxLength = Integer.parseInt(lengthRule);
                        cut = length > maxLength;
                        if(!cut) {
                            maxLength = length;
                        }
                        length = maxLength;
                    } catch (Exception e) {
                    }
                    value = value.substring(0, length) + (cut ? "..." : "");
                }
                contents.append(content.substring(start, m.start()));
                if(StringUtils.isEmpty(value)) {
                    contents.append(m.group(0));
                } else {
                    contents.append(value);
                }
                start = m.end();
            }
            contents.append(content.substring(start, content.length()));
        } catch (Exception e) {
            Logger.debug("snssdk", "get share template error:" + e);
        }
        return contents.toString();
    }

    public static void showDupLoginAlert(final Activity context, final boolean logoutFirst,final  boolean forceLogin) {
        if (context == null)
            return;
        AlertDialog.Builder builder = BaseAppData.getAppData().createLoginDialogBuilder(context);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.ss_states_fail_bind_account);
        builder.setPositiveButton(context.getString(R.string.label_known),
                                  new DupAlertOkListener(context));
        builder.setNegativeButton(context.getString(R.string.label_need_help),
                                  new DupAlertHelpListener(context, logoutFirst, forceLogin));
        builder.show();
        EventLogger.onEvent(context, "xiangping", "login_dup_alert");
    }

    private void requestSession(Context context, int seq, int action) {
        lastRequestTime = System.currentTimeMillis();
        (new SessionTask(context, handler, seq, action)).execute();
    }

    /**
     * Only the first call creates the instance. Later calls keep the first context and
     * configuration.
     */
    public static void init(Context context, BaseAppData appConfig) {
        if (instance == null)
            instance = new SpipeData(context, appConfig);
        if (Logger.isDebug())
            Logger.debug("Process"," SpipeData = " + instance.toString() + " pid = " + String.valueOf(android.os.Process.myPid()));
    }

    public static String getLogoutUrl(String platform) {
        StringBuilder builder = new StringBuilder("https://isub.service.example/2/auth/logout/");
        builder.append("?platform=").append(Uri.encode(platform));
        return builder.toString();
    }

    /**
     * Returns 0 for a null name or an unknown name. Valid codes are always 1 or higher.
     */
    public static int getPlatformIndex(String name) {
        if (name == null)
            return 0;
        Integer res = (Integer) platformIndexMap.get(name);
        if (res == null)
            return 0;
        int index = res.intValue();
        if (index <= 0 || index >= platformNames.length) {
            return 0;
        } else {
            return index;
        }
    }

    private void requestSessionWithSeq(Context context, int seq) {
        requestSession(context, seq, 0);
    }

    int encodePlatform(boolean publish1, String platform) {
        int index = 0;
        if (publish1 && !StringUtils.isEmpty(platform)) {
            int i = 0;
            do {
                if (i >= enabledPlatforms.length) {
                    i = -1;
                    break;
                }
                if (enabledPlatforms[i].key.equals(platform)) {
                    break;
                }
                i++;
            } while (true);
            if (i >= 0)
                index = i & 15 | 128;
        }
        // Bit 7 (128) marks an encoded platform and the low four bits hold its index in
        // enabledPlatforms. Index 2 encodes as 2 | 128 = 130. A missing platform, an empty name or
        // publish1 false gives 0, which getPlatformByCode treats as no platform.
        return index;
    }

    public Intent createAuthIntent(Context context, int code) {
        if (code > 0) {
            Platform platform = getPlatformByCode(code);
            if ((platform != null) && (isWeiboPlatform(platform.key))
                    && (isPlatformBound(platform.key)))
                return appConfig.buildAuthIntent(context);
        }
        return null;
    }

    public void onActivityResume(Activity activity) {
        if (loginSeq != handledSeq) {
            long now = System.currentTimeMillis();
            // A refresh runs only when the latest login sequence has not been handled yet. It
            // waits 25 seconds after the last request for a sequence that has not expired, and 20
            // minutes (1200000 ms) for one that has. Auth screens are skipped so their own login
            // flow is not raced, and no request is made while offline.
            if ((loginSeq != expiredSeq && now - lastRequestTime > 25000L
                    || loginSeq == expiredSeq && now - lastRequestTime > 1200000L)
                    && !(activity instanceof AuthorizeActivity)
                    && !(activity instanceof AuthActivity)
                    && NetworkUtils.isNetworkAvailable(activity)) {
                // handledSeq is marked before the request goes out, so later resumes do not fire
                // duplicate requests for the same sequence.
                handledSeq = loginSeq;
                requestSessionWithSeq(activity, handledSeq);
            }
        }
    }

    public void refreshSession(Context context) {
        requestSession(context, handledSeq, 0);
    }

    /**
     * The platform is marked as shown and saved before the fetch starts, so a failed fetch still
     * counts as shown.
     */
    public void fetchShareInfo(Context context, Platform platform) {
        platform.showed = true;
        saveSession(context);
        StringBuilder builder = new StringBuilder("https://isub.service.example/2/data/v2/app_share/");
        builder.append("?platform=").append(platform.key);
        String url = builder.toString();
        new ShareInfoThread(this, url).start();
        return;
    }

    public void bindPlatform(Context context, String platform) {
        if (StringUtils.isEmpty(platform)) {
            notifyLoginError(false, 107, null);
            return;
        }
        // Binding needs a logged-in user. Otherwise the error listeners receive code 105. An empty
        // platform name gives code 107.
        if (!loggedIn) {
            notifyLoginError(false, 105, null);
            return;
        } else {
            (new BindTask(context, handler, platform, 0, 1)).execute();
            return;
        }
    }

    public void publish(Context context, String platform, String text, String mediaPath, String imageUrl) {
        int code = encodePlatform(true, platform);
        (new SessionTask(context, handler, loginSeq, platform, text, mediaPath, imageUrl, code)).execute();
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // After a successful fetch, the current sequence is recorded as expired, so the next
        // automatic refresh waits the longer 20-minute interval. handledSeq is set to -1, which
        // can never equal loginSeq, so a later resume may try again.
        case MSG_FETCH_SESSION_OK:
            expiredSeq = loginSeq;
            handledSeq = -1;
            handleLoginResult(msg);
            break;
        // handledSeq is set to -1 so the failed sequence can be retried on a later resume once the
        // 25-second wait has passed.
        case MSG_FETCH_SESSION_ERROR:
            handledSeq = -1;
            handleLoginError(msg);
            break;
        case MSG_RESET_SESSION:
            resetSession();
            // Returns rather than breaks. The effect is the same here because nothing follows the
            // switch.
            return;
        case MSG_LOGOUT_ERROR:
            handleLogoutError(msg.arg1);
            break;
        case MSG_NOTIFY_RESULT:
            // A positive arg1 carries an error string id and means failure. A zero arg1 means
            // plain success.
            if (msg.arg1 > 0) {
                notifyLoginState(false, msg.arg1);
                break;
            }
            notifyLoginState(true, 0);
            break;
        case MSG_NOTIFY_ERROR:
            String errorMsg = msg.obj instanceof String ? (String)msg.obj : null;
            notifyLoginError(false, msg.arg1, errorMsg);
            break;
        case MSG_CREATEBIND_OK:
            // An account bind reports back the new nickname. Both userName and screenName take it.
            if (msg.obj instanceof String) {
                screenName = userName = (String)msg.obj;
            }
            notifyLoginError(true, 0, null);
            break;
        default:
            break;
        }
        return;
    }

    public void addLoginListener(LoginStateListener loginStateListener) {
        loginListeners.add(loginStateListener);
    }

    public void addErrorListener(AccountStateListener accountStateListener) {
        errorListeners.add(accountStateListener);
    }

    Platform lastExpiredPlatform = null;

    public void setAuthCallback(FeedItem item) {
        if (null == item) {
            this.authCallbackRef = null;
        }
        else {
            this.authCallbackRef = new WeakReference(item);
        }
        return;
    }

    // 几个平台的ticket过期，是逗号分隔的字符串
    public void showExpireDialogs(String expiredPlatforms, Context context) {
        if ((StringUtils.isEmpty(expiredPlatforms)) || (context == null)) return;

        String[] platformCodes = expiredPlatforms.split(",");
        if (platformCodes == null) return;

        boolean expired = false;
        for (Platform platform : enabledPlatforms) {
            for (String str : platformCodes) {
                // A platform counts as expired if its expiry was never set (-1), or if more than
                // 15 days (1296000000 ms) have passed since it was recorded.
                if ((platform.key.equals(str)) &&
                        ((platform.expireTime == -1) ||
                                (System.currentTimeMillis() - platform.expireTime > 1296000000L))) {
                    expired = true;
                    lastExpiredPlatform = platform;

                    break;
                }
            }

            // The expired flag is never reset, so once it is set, the loop stops at the current
            // platform. The method shows at most one dialog, for the first expired platform in
            // enabledPlatforms order.
            if ((!expired) || (null == this.appContext)) continue;

            String name = this.appContext.getString(platform.nameResId);

            AlertDialog.Builder builder = this.appConfig.createLoginDialogBuilder(context);
            DialogInterface.OnClickListener okListener =
                new ExpireOkListener(this, context);


            builder.setPositiveButton(R.string.expire_platform_dlg_ok, okListener);
            builder.setNegativeButton(R.string.expire_platform_dlg_cancel, new ExpireCancelListener(this));
            builder.setMessage(String.format(context.getString(R.string.expire_platform_dlg_content), new Object[]{name}));
            builder.show();
            return;
        }
    }

    void clearSession(boolean toast) {
        // Clearing is skipped when the user is already logged out, which keeps repeated calls from
        // bumping the sequence again. The toast notification can still be sent.
        if (loggedIn) {
            loggedIn = false;
            userId = 0;
            DeviceInfo.setUserId(userId);
            userName = "";
            userGender = 0;
            screenName = "";
            avatarUrl = "";
            pgcMediaId = 0L;
            pgcName = "";
            pgcAvatarUrl = "";
            userDescription = "";
            userScore = 0;
            userVerified = false;
            // The sequence is bumped and all three counters are set to match. Any session response
            // still in flight then belongs to an older sequence, and the resume check sees nothing
            // pending.
            loginSeq++;
            handledSeq = loginSeq;
            expiredSeq = loginSeq;
            for (Platform platform : enabledPlatforms) {
                platform.bound = false;
            }
            saveSession(appContext);
        }
        if (toast) {
            handler.sendEmptyMessage(MSG_NOTIFY_RESULT);
        }
    }

    void notifyLoginState(boolean success, int msg) {
    	appConfig.onStatus(success, msg);
        for (LoginStateListener listener : (Iterable<LoginStateListener>) loginListeners) {
            if (listener != null) {
                listener.onStatus(success, msg);
            }
        }
        return;
    }

    void notifyLoginError(boolean success, int errorMsg, String source) {

        for (AccountStateListener listener : (Iterable<AccountStateListener>) errorListeners) {
            if (listener != null) {
                listener.onResult(success, errorMsg, source);
            }
        }
        return;
    }

    /**
     * Returns true only for an auth result whose callback URI uses an snssdk scheme and carries
     * error_name=connect_switch. Parse failures count as false.
     */
    public boolean isConnectSwitchCallback(int resultCode, Intent data) {
        if (resultCode == 0 || data == null) {
            return false;
        }

        Bundle arguments = data.getExtras();
        if (arguments == null || !arguments.containsKey("callback"))
            return false;
        String callback = arguments.getString("callback");
        try {
            Uri uri = Uri.parse(callback);
            String scheme = uri.getScheme();
            if (scheme == null || !scheme.startsWith("snssdk"))
                return false;
            String error_name = uri.getQueryParameter("error_name");
            if ("connect_switch".equals(error_name)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A callback that carries a session_key starts a new session fetch. The platform is encoded
     * only when new_platform is "1". Without a session_key, the error description is shown if
     * there is one, and the method returns false.
     */
    public boolean handleAuthCallback(Context context, int resultCode, Intent data) {
        if (resultCode == 0 || data == null)
            return false;
        Bundle arguments = data.getExtras();
        if (arguments == null || !arguments.containsKey("callback"))
            return false;
        String callback = arguments.getString("callback");
        String platform = arguments.getString("platform");
        // 回调地址带有session_key，不写入日志
        Logger.debug("snssdk", "callback received");
        try {
           Uri uri = Uri.parse(callback);
           String scheme = uri.getScheme();
           if (scheme == null || !scheme.startsWith("snssdk"))
                return false;
           String session_key = uri.getQueryParameter("session_key");
           if (session_key != null && session_key.length() != 0) {
               String new_platform = uri.getQueryParameter("new_platform");
               nextSessionSeq(context, encodePlatform("1".equals(new_platform), platform));
           } else {
               String error_description = uri.getQueryParameter("error_description");
               if (error_description != null)
                   ViewUtils.showToast(context, error_description);
               return false;
           }
        } catch (Exception e) {
            Logger.debug("snssdk", "exception when parsing callback url");
            return false;
        }
        return true;
    }

    /**
     * Starting a new login sequence makes any result still pending for an older sequence stale.
     * handledSeq is set equal to loginSeq, so onActivityResume does not start a second request for
     * this one.
     */
    int nextSessionSeq(Context context, int action) {
        lastActionTime = System.currentTimeMillis();
        loginSeq++;
        handledSeq = loginSeq;
        requestSession(context, handledSeq, action);
        return handledSeq;
    }

    public Platform getPlatformByCode(int code) {
        Platform platform = null;
        // This reverses encodePlatform. Without bit 128 the code is not a platform code, so the
        // result is null. For 130, 130 & 15 = 2, which selects enabledPlatforms[2]. Indexes past
        // the end of the array also return null.
        if ((code & 128) != 0) {
            int i = code & 15;
            if (i >= 0 && i < enabledPlatforms.length) {
                platform = enabledPlatforms[i];
            }
        }
        return platform;
    }

    public void loadSession(Context context) {
        if (!initialized) {
            initialized = true;
            SharedPreferences sp = context.getSharedPreferences("com.ss.spipe_setting", 0);
            loggedIn = sp.getBoolean("is_login", false);
            userId = sp.getLong("user_id", 0);
            userName = sp.getString("user_name", "");
            userGender = sp.getInt("user_gender", 0);
            screenName = sp.getString("screen_name", "");
            userVerified = sp.getBoolean("user_verified", false);
            avatarUrl = sp.getString("avatar_url", "");
            userDescription = sp.getString("user_description", "");
            userScore = sp.getInt("user_score", 0);
            pgcMediaId = sp.getLong("pgc_mediaid", 0L);
            pgcAvatarUrl = sp.getString("pgc_avatar_url", "");
            pgcName = sp.getString("pgc_name", "");
            // This repairs stored state that contradicts itself. A login flag without a positive
            // id is treated as logged out. A leftover id while logged out is dropped.
            if (loggedIn && userId <= 0) {
                loggedIn = false;
                userId = 0;
            } else if (!loggedIn && userId > 0) {
                userId = 0;
            }
            // Loading starts a new sequence so that loginSeq differs from handledSeq. The first
            // onActivityResume after startup then fetches the session.
            loginSeq++;
            try {
                HashMap installed = new HashMap();
                String platformsInstalledStr = sp.getString("platforms", null);
                String platformsShareSelectedStr = sp.getString("publish_selected_platforms", null);
                String platformsExpireStr = sp.getString("expire_platforms", null);
                JSONObject platformExpireJsonObj;

                if (StringUtils.isEmpty(platformsExpireStr))
                    platformExpireJsonObj = new JSONObject();
                else
                    platformExpireJsonObj = new JSONObject(platformsExpireStr);
                if (!StringUtils.isEmpty(platformsInstalledStr)) {
                    String platformsInstalled[] = platformsInstalledStr.split(",");
                    if (platformsInstalled != null && platformsInstalled.length > 0) {
                        for (String str : platformsInstalled) {
                            installed.put(str, str);
                        }

                        for (Platform platform : enabledPlatforms) {
                            if (installed.containsKey(platform.key)) {
                                platform.selected = true;
                            }
                            // Expire times are read only inside the branch for a non-empty
                            // platforms list. If nothing is stored there, the expire JSON is
                            // ignored.
                            if (!platformExpireJsonObj.isNull(platform.key)) platform.expireTime = platformExpireJsonObj.optLong(platform.key, -1);
                        }
                    }
                }
                installed.clear();
                if (!StringUtils.isEmpty(platformsShareSelectedStr)) {
                    String platformsShareSelected[] = platformsShareSelectedStr.split(",");
                    if (platformsShareSelected != null && platformsShareSelected.length > 0) {
                        for (String s: platformsShareSelected) {
                            installed.put(s, s);
                        }
                        for (Platform platform : enabledPlatforms) {
                            if (installed.containsKey(platform.key)) {
                                platform.publishSelected = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.debug("snssdk", "load selection exception: " + e);
            }
            try {
                HashMap installed = new HashMap();
                String showedPlatformsStr = sp.getString("showed_platforms", null);
                if (!StringUtils.isEmpty(showedPlatformsStr)) {
                    String showedPlatforms[] = showedPlatformsStr.split(",");
                    if (showedPlatforms != null && showedPlatforms.length > 0) {
                        for (String str : showedPlatforms) {
                            // Only the keys of this map matter, so the value is null.
                            installed.put(str, null);
                        }
                        for (Platform platform : enabledPlatforms) {
                            if (installed.containsKey(platform.key)) {
                                platform.showed = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.debug("snssdk", "load showed platform exception: " + e);
            }
            
            // Bound state is never restored from disk. Only a fresh login result sets it, which
            // keeps stale bindings from looking valid before the server confirms them.
            for (int i = 0; i < allPlatforms.length; i++) {
                allPlatforms[i].bound = false;
            }
            String sessionId = sp.getString("session", null);
            // 不把sessionId写入日志
            Logger.debug("snssdk", "loadSession");
            // A session id left over in preferences is moved into the WebView cookie store and
            // then deleted from preferences, so it lives in only one place. The cookie expires 30
            // days out (2592000000 ms). Max-Age is one second short of that.
            if (!StringUtils.isEmpty(sessionId)) {
                CookieManager cookieManager = CookieManager.getInstance();
                BasicClientCookie cookie = new BasicClientCookie("sessionid", sessionId);
                cookie.setDomain(".service.example");
                cookie.setSecure(true);
                // Cookie expires dates must use English day and month names in GMT. Locale.US and
                // the GMT zone keep the device locale from changing the format.
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date expiryDate = new Date(System.currentTimeMillis() + 2592000000L);
                cookie.setExpiryDate(expiryDate);
                StringBuilder cookieStr = new StringBuilder();
                cookieStr.append("sessionid").append("=").append(sessionId);
                cookieStr.append("; ").append("Domain=").append(".service.example");
                cookieStr.append("; ").append("expires=").append(format.format(expiryDate));
                cookieStr.append("; ").append("Max-Age=").append(2591999);
                cookieStr.append("; ").append("Path=/");
                cookieStr.append("; ").append("Secure");
                cookieManager.setCookie("https://i.service.example/", cookieStr.toString());
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("session");
                SharedPreferencesCompat.applyEditor(editor);
            } 

            if (userId > 0)
                DeviceInfo.setUserId(userId);
        }
    }

    public void handleLoginResult(Message msg) {
        boolean update  = false;
        lastActionTime  = System.currentTimeMillis();
        int errorMsg = R.string.ss_states_fail_unknown;
        boolean success = true;

        if (!(msg.obj instanceof SessionInfo)) {
            success = false;
            notifyLoginState(success, errorMsg);
            return;
        }

        SessionInfo data = (SessionInfo) msg.obj;
        long id = data.userId;
        // A non-positive id from the server means there is no valid session. The local user is
        // wiped, but only when one was logged in, and the change is saved.
        if (id <= 0) {
            if (loggedIn) {
                loggedIn = false;
                userId = 0;
                DeviceInfo.setUserId(userId);
                userName = "";
                userGender = 0;
                screenName = "";
                avatarUrl = "";
                pgcMediaId = 0L;
                pgcName = "";
                pgcAvatarUrl = "";
                userDescription = "";
                userScore = 0;
                userVerified = false;
                success = false;
                update = true;
            }  else {
                success = false;
            }
        } else {
            // The state from before this result is kept. The code below resets selections only
            // when this result is a fresh login.
            boolean wasLoggedIn = loggedIn;
            if (!loggedIn) {
                loggedIn = true;
                update = true;
                try {
                    // Cookies are flushed on the transition into the logged-in state. A failure
                    // here is ignored, so it cannot block the login.
                    CookieSyncManager.getInstance().sync();
                } catch (Exception e) {
                    // 同步失败不影响登录状态
                }
            }
            if (userId != id) {
                userId = id;
                DeviceInfo.setUserId(userId);
                update = true;
            }
            if (!StringUtils.equal(userName, data.name)) {
                userName = data.name;
                update = true;
            }
            if (!StringUtils.equal(screenName, data.screenName)) {
                screenName = data.screenName;
                update = true;
            }
            if (userGender != data.gender) {
                userGender = data.gender;
                update = true;
            }
            if (!StringUtils.equal(userDescription, data.description)) {
                userDescription = data.description;
                update = true;
            }
            if (!StringUtils.equal(avatarUrl, data.avatarUrl)) {
                avatarUrl = data.avatarUrl;
                update = true;
            }
            if (userVerified != data.isVerified) {
                userVerified = data.isVerified;
                update = true;
            }
            if (!StringUtils.equal(pgcAvatarUrl, data.mediaAvatarUrl)) {
                pgcAvatarUrl = data.mediaAvatarUrl;
                update = true;
            }
            if (!StringUtils.equal(pgcName, data.mediaName)) {
                pgcName = data.mediaName;
                update = true;
            }
            if (pgcMediaId != data.mediaId) {
                pgcMediaId = data.mediaId;
                update = true;
            }
            syncFlag = data.isGenerated;
            for (Platform platform : platforms) {
                Platform newPlatform;

                // Every platform starts unbound. Only platforms present in the server response
                // become bound again, so bindings the server drops disappear.
                platform.bound = false;
                if (!wasLoggedIn) {
                    if ((platform.selected || platform.publishSelected)) {
                        update = true;
                    }
                    platform.selected = false;
                    platform.publishSelected = false;
                }
                newPlatform = (Platform) data.connects.get(platform.key);
                if (newPlatform == null)
                    continue;
                platform.bound = true;
                platform.platformScreenName = newPlatform.platformScreenName;
                platform.platformUid = newPlatform.platformUid;
                platform.profileImageUrl = newPlatform.profileImageUrl;
                platform.profileExpireTime = newPlatform.profileExpireTime;
                if (!wasLoggedIn) {
                    if (!platform.selected || !platform.publishSelected)
                        update = true;
                    // On a fresh login, every bound platform except qzone_sns is selected for
                    // sharing and publishing by default.
                    if (!"qzone_sns".equals(platform.key)) {
                        platform.selected = true;
                        platform.publishSelected = true;
                    }
                }

                // A confirmed binding clears any recorded expiry for that platform.
                platform.expireTime = -1;
            }
            errorMsg = msg.arg1;
            loggedIn = true;
        }
        // Preferences are written only when something changed. Listeners are still notified every
        // time.
        if (update) {
            saveSession(appContext);
        }
        notifyLoginState(success, errorMsg);
    }

    public void removeLoginListener(LoginStateListener loginStateListener) {
        loginListeners.remove(loginStateListener);
        return;
    }

    public void removeErrorListener(AccountStateListener accountStateListener) {
        errorListeners.remove(accountStateListener);
        return;
    }

    @Deprecated
    public Platform[] getEnabledPlatforms() {
        return enabledPlatforms;
    }

    @Deprecated
    public List getLoggedInPlatforms() {
        ArrayList platforms = new ArrayList();
        if (loggedIn) {
            for (Platform platform : enabledPlatforms) {
                if (platform.bound) {
                    platforms.add(platform);
                }
            }
        }
        return platforms;
    }

    void handleLogoutError(int message) {
        int errorMsg = R.string.ss_logout_fail_unknown;
        switch (message) {
        case 12:
            errorMsg = R.string.ss_logout_fail_no_connection;
            break;
        case 14:
            errorMsg = R.string.ss_logout_fail_network_timeout;
            break;
        case 15:
            errorMsg = R.string.ss_logout_fail_network_error;
            break;
        default:
            break;
        }
        notifyLoginState(false, errorMsg);
        return;
    }

    public void saveSession(Context context) {
        StringBuilder platforms = new StringBuilder();
        boolean first = true;
        // Only platforms that are both bound and selected are saved. Unbound selections are
        // dropped on the next save.
        for (Platform platform : enabledPlatforms) {
            if (platform.bound && platform.selected) {
                if (!first) {
                    platforms.append(",");
                }
                platforms.append(platform.key);
                first = false;
            }
        }

        String str_platforms = platforms.toString();
        StringBuilder platformsSelected = new StringBuilder();
        boolean firstSelect = true;
        for (Platform platform : enabledPlatforms) {
            if (platform.bound && platform.publishSelected) {
                if (!firstSelect) {
                    platformsSelected.append(",");
                }
                platformsSelected.append(platform.key);
                firstSelect = false;
            }
        }

        String str_platformsSelected = platformsSelected.toString();
        StringBuilder showedPlatforms = new StringBuilder();
        boolean firstShowed = true;
        for (Platform platform : enabledPlatforms) {
            if (platform.showed) {
                if (!firstShowed) {
                    showedPlatforms.append(",");
                }
                showedPlatforms.append(platform.key);
                firstShowed = false;
            }
        }

        String str_showedPlatforms = showedPlatforms.toString();
        JSONObject platformExpireJSONObj = new JSONObject();
        for (Platform platform : enabledPlatforms) {
            // Only positive expire times are saved. The value -1 (meaning none) is left out of the
            // JSON.
            if (platform.expireTime > 0) {
                try {
                    platformExpireJSONObj.put(platform.key, platform.expireTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("com.ss.spipe_setting", 0).edit();
        editor.putString("platforms", str_platforms);
        editor.putString("publish_selected_platforms", str_platformsSelected);
        editor.putString("expire_platforms", platformExpireJSONObj.toString());
        editor.putString("showed_platforms", str_showedPlatforms);
        // The session id is always removed from preferences. It is kept only in the cookie store.
        editor.remove("session");
        editor.putBoolean("is_login", loggedIn);
        editor.putLong("user_id", userId);
        editor.putString("user_name", userName);
        editor.putInt("user_gender", userGender);
        editor.putString("screen_name", screenName);
        editor.putBoolean("user_verified", userVerified);
        editor.putString("avatar_url", avatarUrl);
        editor.putString("user_description", userDescription);
        editor.putInt("user_score", userScore);
        editor.putLong("pgc_mediaid", pgcMediaId);
        editor.putString("pgc_avatar_url", pgcAvatarUrl);
        editor.putString("pgc_name", pgcName);
        SharedPreferencesCompat.applyEditor(editor);
        return;
    }

    protected void handleLoginError(Message msg) {
        int errorMsg = R.string.ss_states_fail_unknown;
        switch (msg.arg1) {
        case 12:
            errorMsg = R.string.ss_states_fail_no_connection;
            break;
        case 18:
            errorMsg = R.string.ss_states_fail_unknown;
            break;
        case 14:
            errorMsg = R.string.ss_states_fail_network_timeout;
            break;
        case 15:
            errorMsg = R.string.ss_states_fail_network_error;
            break;
        case 105:
            // A server code of 105 means the session has expired. The sequence is recorded as
            // expired before clearSession bumps it. Other codes only change which message is
            // shown.
            expiredSeq = loginSeq;
            errorMsg = R.string.ss_states_fail_session_expire;
            clearSession(false);
            break;
        case 111:
            errorMsg = R.string.ss_states_fail_bind_account;
            break;
        default:
            break;
        }
        notifyLoginState(false, errorMsg);
    }

    public void setAvatarUrl(String url) {
        this.avatarUrl = url;
    }

    public void setUserDescription(String description) {
        this.userDescription = description;
    }

    public void setUserGender(int gender) {
        // Values outside 0 to 2 are ignored, and the old gender is kept.
        if (gender >= 0 && gender <= 2)
            userGender = gender;
    }

    public boolean hasBoundPlatform() {
        if (loggedIn) {
            for (Platform platform : enabledPlatforms) {
                if (platform.bound) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasPlatform(String platformName) {
        for (Platform platform : enabledPlatforms) {
            if (platform.key.equals(platformName))
                return true;
        }
        return false;
    }

    public boolean isPlatformBound(String platformName) {
        if (loggedIn && !StringUtils.isEmpty(platformName)) {
            for (Platform platform : allPlatforms) {
                if (platform.bound && platform.key.equals(platformName))
                    return true;
            }
        }
        return false;
    }

    public boolean isWeiboPlatform(String platformName) {
        return "sina_weibo".equals(platformName) || "qq_weibo".equals(platformName);
    }

    public Platform[] getPlatforms() {
        return platforms;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserGender() {
        return userGender;
    }

    public long getUserId() {
        return userId;
    }

    public FeedItem getAuthCallback() {
        return authCallbackRef != null ? (FeedItem) authCallbackRef.get() : null;
    }

    public String getScreenName() {
        return screenName;
    }

    public boolean isUserVerified() {
        return userVerified;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public long getPgcMediaId() {
        return pgcMediaId;
    }

    public String getPgcName() {
        return pgcName;
    }

    /**
     * This makes a blocking network call, so it must run off the main thread. Results go back
     * through the handler. Success resets the session. Any other outcome reports error code 18, or
     * the code derived from the exception.
     */
    void doLogout() {
        int errorMsg = 18;
        String url = (new StringBuilder("https://isub.service.example/2/user/logout/")).toString();
        try {
            final String response = NetworkUtils.httpGet(1024, url);
            if (!StringUtils.isEmpty(response)) {
                JSONObject object = new JSONObject(response);
                String message = object.getString("message");
                if ("success".equals(message)) {
                    handler.sendEmptyMessage(MSG_RESET_SESSION);
                    return;
                }
            }
        } catch (Throwable e) {
            errorMsg = AppUtil.toErrorCode(appContext, e);
        }
        Message msg = handler.obtainMessage(MSG_LOGOUT_ERROR);
        msg.arg1 = errorMsg;
        handler.sendMessage(msg);
        return;
    }

    public void resetSession() {
        clearSession(true);
    }

    public void logoutAsync() {
        lastActionTime = System.currentTimeMillis();
        new RefreshThread(this).start();
    }
}
