/*
 * Keeps the app's current ad data in a single shared instance. fetchFromServer builds the ad
 * request, parses the reply into a new AdData, saves the raw JSON to SharedPreferences and posts
 * the result to a main-looper handler. handleMessage clears the fetching flag, and applyAdData
 * swaps in the new data, starts image preloading and notifies listeners. loadFromCache rebuilds
 * the data once from the stored strings. The query methods then pick a splash, area or app ad from
 * the current data, and most of them count an ad only if its image is already cached.
 */
package com.ss.android.newmedia.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.SharedPreferencesCompat;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.PathResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppRecommendationManager implements HandlerCallback {

    /**
     * Guards reads and writes of the ss_splash_ad preferences between the fetch worker and
     * loadFromCache.
     */
    private static final Object lock = new Object();
    private static AppRecommendationManager instance = null;
    /**
     * Message 10 carries a new AdData in obj and message 11 carries an error code in arg1. Both
     * are handled on the main looper, so fetch results are applied on the main thread.
     */
    private final SafeHandler eventHandler = new SafeHandler(Looper.getMainLooper(), this);
    /**
     * Notified by applyAdData after each fetch that is applied. loadFromCache does not notify
     * them.
     */
    private final WeakContainer listeners = new WeakContainer();
    /**
     * Time applyAdData last ran; maybeFetch waits an hour from it. A value of zero, the initial
     * value or the one set by resetFetchTime, allows an immediate fetch.
     */
    private long lastFetchTime = 0;
    /**
     * Time the last fetch was started. It limits attempts to one every two minutes, even when
     * fetches fail.
     */
    private long lastCheckTime = 0;
    /**
     * True while a fetch is in flight. Message 10, message 11 or release clears it.
     */
    private boolean fetching = false;
    /**
     * Never null: it starts empty and is only replaced by a non-null AdData.
     */
    private AdData data = new AdData();
    /**
     * Makes loadFromCache do its work only once.
     */
    private boolean loaded = false;
    Context context;

    private AppRecommendationManager(Context context) {
        // The application context is kept because the singleton outlives any one activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the instance; contexts passed later are ignored.
     */
    public synchronized static AppRecommendationManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppRecommendationManager(context);
        }
        return instance;
    }

    /**
     * Returns null when area or type is empty; missing keys read as empty strings or 0. For
     * example, an object with area "feed" and an empty type gives null.
     */
    static AppRecommendation parseAppRecommendation(JSONObject jsonObj) {
        try {
            AppRecommendation recommendation = new AppRecommendation();
            recommendation.area = jsonObj.optString("area");
            recommendation.type = jsonObj.optString("type");
            recommendation.interval = jsonObj.optLong("interval");
            recommendation.title = jsonObj.optString("title");
            recommendation.wapAppUrl = jsonObj.optString("wap_app_url");

            if (!TextUtils.isEmpty(recommendation.area) && !TextUtils.isEmpty(recommendation.type)) {
                return recommendation;
            }
        } catch (Exception ex) {
        }
        return null;
    }
    
    /**
     * Rebuilds AdData from the persisted strings. Each part is parsed separately, so a corrupt
     * splash string still leaves the area ads and the config. This method never returns null.
     */
    private AdData parseAdData(String splashAdsStr, String adAreaStr, String bindAppStr, 
            long fetchTime, long closeButtonDelay) {
        AdData data = new AdData();
        if (!StringUtils.isEmpty(splashAdsStr)) {
            try {
                JSONArray jsonArray = new JSONArray(splashAdsStr);
                data.parseSplashAds(jsonArray, fetchTime);
            } catch (Exception e) {
            }
        }
        if (!StringUtils.isEmpty(adAreaStr)) {
            try {
                JSONArray jsonArray = new JSONArray(adAreaStr);
                data.parseAreaAds(jsonArray);
            } catch (Exception e) {
            }
        }
        if (!StringUtils.isEmpty(bindAppStr)) {
            try {
                JSONObject jsonObj = new JSONObject(bindAppStr);
                data.parseConfig(jsonObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        data.closeButtonDelay = closeButtonDelay;
        return data;
    }
    
    /**
     * Preloading starts for the new data before it replaces the old data.
     */
    private void applyAdData(AdData data) {
        // Stamped before anything else, so maybeFetch's one-hour wait counts from when the result
        // was applied.
        lastFetchTime = System.currentTimeMillis();
        startAdCheck(data);
        if (data != null) {
            this.data = data;
        }
        // Runs on the main looper, so listeners are called there.
        for (AdLoadListener l : (Iterable<AdLoadListener>) listeners) {
            if (l != null) {
                l.onLoaded();
            }
        }
    }
    
    /**
     * A missing part is saved as an empty string, which persistAdStrings skips. The stored value
     * from an earlier response therefore stays for that part.
     */
    private void saveAdResponse(JSONArray splashJsonArray, JSONArray adAreaJsonArray, JSONObject bindAppJsonObj, 
            long fetchTime, long closeButtonDelay) {
        try {
            String splashStr = splashJsonArray != null ? splashJsonArray.toString() : "";
            String adAreaStr = adAreaJsonArray != null ? adAreaJsonArray.toString() : "";
            String bindAppStr = bindAppJsonObj != null ? bindAppJsonObj.toString() : "";
            persistAdStrings(splashStr, adAreaStr, bindAppStr, fetchTime, closeButtonDelay);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true if the image for url is already cached under its MD5 key, or if it is
     * downloaded now. If the first download returns false, a second one is tried. If it throws a
     * connection error, as judged by AppUtil.isConnectionError, a second one is also tried. Any
     * other throwable from the first download, or any throwable from the second, returns false. An
     * empty url returns false.
     */
    boolean preloadImage(PathResolver adChecker, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // The MD5 of the url is the cache key, and PathResolver derives both directories and
            // the file name from it.
            String key = DigestUtils.md5(url);
            String hDir = adChecker.getHashedDirPath(key);
            String tempDir = adChecker.getInternalHashedPath(key);
            String filename = adChecker.appendDatSuffix(key);
            if (adChecker.isCached(key)) {
                return true;
            }
            boolean success = false;
            boolean retry = true;
            try {
                success = AppUtil.downloadImage(null, -1, url, null, hDir, tempDir, filename, null, null);
            } catch (Throwable e) {
                int errorCode = AppUtil.toErrorCode(context, e);
                if (!AppUtil.isConnectionError(errorCode)) {
                    retry = false;
                }
            }
            // one more attempt unless the failure was not a connection problem
            if (!success && retry) {
                success = AppUtil.downloadImage(null, -1, url, null, hDir, tempDir, filename, null, null);
            }
            return success;
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Uses the same MD5 key as preloadImage, so an image stored there is found here. An empty url
     * is never reported as cached.
     */
    private boolean isUrlCached(String url) {
        boolean cached = false;
        if (!StringUtils.isEmpty(url)) {
            url = DigestUtils.md5(url);
            if (!StringUtils.isEmpty(url)) {
                PathResolver pathResolver = new PathResolver(context);
                cached = pathResolver.isCached(url);
            }
        }
        return cached;
    }

    /**
     * Does nothing if there is no network or no mounted storage. Otherwise it starts AdCheckTask
     * on the same list objects that data holds.
     */
    private void startAdCheck(AdData data) {
        if (data == null || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        try {
            PathResolver pathResolver = new PathResolver(context);
            if (!pathResolver.isStorageMounted()) {
                return;
            }
            List<SplashAd> splashAds = data.splashAds;
            List<AppAd> appAds = data.config.items;
            AdCheckTask worker = new AdCheckTask(this, splashAds, pathResolver, appAds);
            worker.start();
        } catch (Exception e) {
        }
    }
    
    /**
     * Empty strings are not written, so older stored values are kept. fetch_time and the close
     * delay are written each time.
     */
    private void persistAdStrings(String splashStr, String adAreaStr, String bindAppStr, 
            long fetchTime, long closeButtonDelay) {
        synchronized (lock) {
            try {
                SharedPreferences sp = context.getSharedPreferences("ss_splash_ad", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                if (!TextUtils.isEmpty(splashStr)) {
                    editor.putString("splash_str", splashStr);
                }
                if (!TextUtils.isEmpty(adAreaStr)) {
                    editor.putString("ad_area_str", adAreaStr);
                }
                if (!TextUtils.isEmpty(bindAppStr)) {
                    editor.putString("bind_app_str", bindAppStr);
                }
                editor.putLong("fetch_time", fetchTime);
                editor.putLong("adsage_close_protect", closeButtonDelay);
                SharedPreferencesCompat.applyEditor(editor);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called from AdFetchThread.run. On a successful JSON reply it parses and saves the data and
     * posts message 10. Every other path posts message 11 with an error code. The code is 18 for
     * an empty body or an unsuccessful reply, or AppUtil's code for a thrown error. Because one of
     * the two messages is always posted, fetching is always cleared unless release removes the
     * message first.
     */
    final void fetchFromServer() {
        int error;
        try {
            StringBuilder sb = new StringBuilder("https://ads.example/service/6/app_ad/");
            // The placeholder parameter starts the query string so that every later parameter can
            // begin with &.
            sb.append("?_unused=0");
            // Telephony values are optional; any failure just leaves the carrier fields out.
            try {
                // 添加运营商信息
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String carrier =tm.getNetworkOperatorName();
                if (!StringUtils.isEmpty(carrier)) {
                    sb.append("&carrier=").append(Uri.encode(carrier));
                }
                String mccMnc = tm.getNetworkOperator();
                if (!StringUtils.isEmpty(mccMnc)) {
                    sb.append("&mcc_mnc=").append(Uri.encode(mccMnc));
                }
            } catch (Exception e) {
            }
            
            // Add mobile phone resolution
            try {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // Sent in the same WxH form that SplashAd reads from display_density, for example
                // 1080x1920.
                sb.append("&display_density=").append(dm.widthPixels);
                sb.append("x").append(dm.heightPixels);
                sb.append("&display_dpi=").append(dm.densityDpi);
                sb.append("&density=").append(dm.density);
            } catch (Exception e) {
                Logger.w("AdManager", "can not get display metrics: "+e);
            }
            
            String access = NetworkUtils.getNetworkTypeLabel(context);
            if (!StringUtils.isEmpty(access)) {
                sb.append("&access=").append(access);
            }

            String url = sb.toString();
            String resultStr = NetworkUtils.httpGet(-1, url);
            if (StringUtils.isEmpty(resultStr)) {
                error = 18;
            } else {
                // Taken once, before parsing, and used both as the start of every ad's display
                // window and as the stored fetch_time.
                long fetchTime = System.currentTimeMillis();
                JSONObject jsonObj = new JSONObject(resultStr);
                if (JsonUtils.isSuccess(jsonObj)) {
                    JSONObject dataJsonObj = jsonObj.getJSONObject("data");
                    JSONArray splashJsonArray = dataJsonObj.optJSONArray("splash");
                    JSONArray adAreaJsonArray = dataJsonObj.optJSONArray("ad_area");
                    JSONObject bindAppJsonObj = dataJsonObj.optJSONObject("app_bind");
                    
                    AdData data = new AdData();
                    data.closeButtonDelay = dataJsonObj.optLong("show_adsage_close_button_delay");
                    data.parseSplashAds(splashJsonArray, fetchTime);
                    data.parseAreaAds(adAreaJsonArray);
                    data.parseConfig(bindAppJsonObj);
                    
                    // The raw JSON parts are stored rather than the AdData, and loadFromCache
                    // parses them again with the saved fetchTime.
                    saveAdResponse(splashJsonArray, adAreaJsonArray, bindAppJsonObj, fetchTime, data.closeButtonDelay);
                    // Handed to handleMessage on the main looper, which applies the data there.
                    Message msg = eventHandler.obtainMessage(10);
                    msg.obj = data;
                    eventHandler.sendMessage(msg);
                    return;
                } else {
                    error = 18;
                }
            }
        } catch (Throwable e) {
            error = AppUtil.toErrorCode(context, e);
            Logger.d("AdManager", "get ad error:" + e);
        }

        // Reached from every failure path, including thrown errors, so fetching still gets
        // cleared.
        Message msg = eventHandler.obtainMessage(11);
        msg.arg1 = error;
        eventHandler.sendMessage(msg);
    }

    /**
     * Returns the first area ad whose area matches, and whose type also matches unless type is
     * empty. For example, area "feed" with a null type returns the first "feed" entry of any type.
     * An empty area returns null.
     */
    public AppRecommendation getAreaAd(String area, String type) {
        if (data != null && !StringUtils.isEmpty(area)) {
            boolean checkType = !StringUtils.isEmpty(type);
            try {
                for (AppRecommendation r : (List<AppRecommendation>) data.areaAds) {
                    if (area.equals(r.area)) {
                        if (!checkType || type.equals(r.type)) {
                            return r;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Returns the first splash ad that is inside its display window and past both wait intervals.
     * It must also not be hidden by shouldHide, must have a cached image and must be portrait.
     * When shouldAdd is true the leave-interval check is skipped. For example, with a leave
     * interval of 600 s and a lastResumeTime 300 s ago, shouldAdd false skips the ad.
     */
    public SplashAd getSplashAd(boolean shouldAdd, long lastResumeTime) {
        long now = System.currentTimeMillis();
        long lastAPISync = BaseAppData.getAppData().getLastSyncTime();
        if (data != null && data.splashAds != null) {
            try {
                for (SplashAd ad : (List<SplashAd>) data.splashAds) {
                    // With fetchTime T, display_after 60 and expire_seconds 3600, the ad can be
                    // shown only from T+60 s to T+3600 s. It also needs the splash interval to
                    // have passed since the last sync.
                    if (ad.getDisplayStartTime() > now ||
                            ad.getExpireTime() < now ||
                            (!shouldAdd && (now - lastResumeTime) < ad.getLeaveIntervalMillis()) ||
                            now - lastAPISync < ad.getSplashIntervalMillis() ||
                            ad.shouldHide(context)) {
                        continue;
                    }

                    boolean cached = isUrlCached(ad.url);
                    // Only images taller than they are wide are chosen; for example, a 1920x1080
                    // ad is skipped.
                    if (!cached || ad.height <= ad.width) {
                        continue;
                    }
                    return ad;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
    
    /**
     * Only the first call reads the preferences; later calls return at once. Missing keys read as
     * empty or 0, which gives an empty AdData.
     */
    public void loadFromCache() {
        if (!loaded) {
            loaded = true;
        } else {
            return;
        }
        String splashAdsStr = "";
        String adAreaStr = "";
        String bindAppStr = "";
        long fetchTime = 0;
        long closeButtonDelay = 0;
        // Reads under the same lock that persistAdStrings writes under.
        synchronized (lock) {
            SharedPreferences sp = context.getSharedPreferences("ss_splash_ad", Context.MODE_PRIVATE);
            splashAdsStr = sp.getString("splash_str", "");
            adAreaStr = sp.getString("ad_area_str", "");
            bindAppStr = sp.getString("bind_app_str", "");
            fetchTime = sp.getLong("fetch_time", 0);
            closeButtonDelay = sp.getLong("adsage_close_protect", 0);
        }
        try {
            AdData data = parseAdData(splashAdsStr, adAreaStr, bindAppStr, fetchTime, closeButtonDelay);
            if (data != null) {
                this.data = data;
            }
            // Starts image preloading for the cached ads as well.
            startAdCheck(data);
        } catch (Exception e) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Successful fetch: obj must be an AdData for it to be applied.
        case 10:
            fetching = false;
            if (msg.obj instanceof AdData) {
                AdData data = (AdData) msg.obj;
                applyAdData(data);
            }
            break;
        // Failed fetch: the error code in arg1 is not used here, only the flag is cleared.
        case 11:
            fetching = false;
            break;
        }
    }
    
    /**
     * The listener's onLoaded is called after each fetch result that is applied.
     */
    public void addListener(AdLoadListener listener) {
        listeners.add(listener);
    }

    /**
     * True only if the ad's image is cached; a null ad gives false.
     */
    public boolean isAppAdShowable(AppAd ad) {
        boolean reachable = false;
        if (ad != null) {
            reachable = isUrlCached(ad.url);
        }
        return reachable;
    }

    /**
     * Requires Wi-Fi and three elapsed gaps. The time since the last guided app visit must exceed
     * config.timestamp, which comes from interval. The time since the last sync must exceed
     * config.expireTime, which comes from splash_interval. The time since the pause must exceed
     * config.lastShowTime, which comes from leave_interval. show_mode 0 allows both kinds of call,
     * 1 allows only start-time calls, 2 allows only the others, and any other value gives false.
     */
    public boolean canShowAd(boolean isStartTime) {
        long now = System.currentTimeMillis();
        long BACKGROUND_SLIP= BaseAppData.getAppData().getPauseTime();
        long lastAPISync = BaseAppData.getAppData().getLastSyncTime();
        long lastEnterAdAppClient = BaseAppData.getAppData().getLastGuideAppTime();
        // This is the same object as this, since the constructor is private and getInstance is the
        // only way to create one.
        AppRecommendationManager am = AppRecommendationManager.getInstance(context);

        long timestampLimit = data.config.lastShowTime;
        long expireLimit = am.data.config.timestamp;
        long splashIntervalLimit = am.data.config.expireTime;
        boolean isWifi = NetworkUtils.isWifi(context);
        int count = am.data.config.count;
        boolean timestampOk = now - lastEnterAdAppClient > expireLimit;
        boolean adSplashIntervalOk = now - lastAPISync > splashIntervalLimit;
        // For example, a leave_interval of 30 gives 30000 ms, so a pause 20 s ago fails this
        // check.
        boolean backgroundLimit = now - BACKGROUND_SLIP > timestampLimit;

        if (isStartTime) {
            if (count == 0 || count == 1) {
                return isWifi && timestampOk && adSplashIntervalOk && backgroundLimit;
            } else {
                return false;
            }
        } else {
            if (count == 0 || count == 2) {
                return isWifi && timestampOk && adSplashIntervalOk && backgroundLimit;
            } else {
                return false;
            }
        }
    }
    
    /**
     * Lets the next maybeFetch skip the one-hour wait; the two-minute gap still applies.
     */
    public void resetFetchTime() {
        lastFetchTime = 0;
    }

    /**
     * Passes the pause time as lastResumeTime; getSplashAd has already checked the cache, so the
     * cache lookup here repeats that check.
     */
    public boolean hasSplashAd(boolean shouldAdd) {
        SplashAd ad = getSplashAd(shouldAdd, BaseAppData.getAppData().getPauseTime());
        if(ad == null)
            return false;
        boolean isHit = isUrlCached(ad.url);
        return isHit;
    }

    /**
     * Starts a fetch only when none is running, more than an hour has passed since the last
     * applied fetch, more than two minutes have passed since the last attempt, and the network is
     * available. For example, after a failed attempt the next one can start 120 s later, while
     * after a success it waits 3600 s.
     */
    public void maybeFetch() {
        if (fetching) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastFetchTime > 3600*1000 && now - lastCheckTime > 120*1000) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Both values are set before the task starts, so a repeat call is turned away by
                // the fetching check.
                fetching = true;
                lastCheckTime = now;
                new AdFetchThread(this, "AppAd-Thread").startAsync();
            }
        }
    }

    /**
     * shouldAdd is true here, so the leave-interval check is skipped.
     */
    public SplashAd getSplashAdDefault() {
        SplashAd sa = getSplashAd(true, BaseAppData.getAppData().getPauseTime());
        return sa;
    }

    public ArrayList getAppAdList() {
        // Returns the current data's own list, not a copy.
        return data.config.items;
    }

    /**
     * Cycles through the app ads whose package is not installed. It returns the one after the last
     * guided app and wraps to the first at the end. If the last guided app is not in the filtered
     * list, curIndex stays -1 and the first entry is returned. For example, with filtered A, B, C,
     * a last guided app of B gives C and a last guided app of C gives A. It returns null when
     * every app is installed.
     */
    public AppAd nextAppAd() {
        String curPackage = BaseAppData.getAppData().getLastGuideApp();
        ArrayList<AppAd> items = data.config.items;
        ArrayList<AppAd> filter = new ArrayList<AppAd>();
        for (AppAd item : items) {
            if (!AppUtils.isAppInstalled(context, item.packageName)) {
                filter.add(item);
            }
        }
        if (filter.size() > 0) {
            int curIndex = -1;
            for (int i = 0; i < filter.size(); i ++) {
                AppAd cur = filter.get(i);
                if (!StringUtils.isEmpty(curPackage) &&
                    !StringUtils.isEmpty(cur.packageName) &&
                    curPackage.equals(cur.packageName)) {
                    curIndex = i;
                    break;
                }                
            }
            int nextIndex = curIndex + 1;
            if (nextIndex >= 0 && nextIndex < filter.size()) {
                return filter.get(nextIndex);
            } else {
                return filter.get(0);
            }
        }
        return null;
    }

    /**
     * Drops fetch results still on their way; the data already loaded stays.
     */
    public void release() {
        eventHandler.removeCallbacksAndMessages(null);
        // Cleared here because the removed message would otherwise have been the thing that reset
        // it.
        fetching = false;
    }

    /**
     * The next app ad in the cycle counts only if its image is cached.
     */
    public boolean hasAppAd() {
        AppAd ad = nextAppAd();
        if (ad == null) {
            return false;
        }
        return isUrlCached(ad.url);
    }
}
