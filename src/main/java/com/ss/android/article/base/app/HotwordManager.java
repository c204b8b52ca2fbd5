/*
 * Keeps a process-wide list of search hot words, loaded from a three-day preferences cache and
 * refreshed from the server on a worker thread. refresh() starts a HotwordFetchThread, which reads
 * the cache once, downloads the list, stores it and posts results to a main-looper handler;
 * handleMessage then replaces the shared list on the main thread and notifies listeners. A
 * sequence number ties each result to the refresh that started it, and the refreshing flag allows
 * one fetch at a time.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;

public class HotwordManager implements HandlerCallback {

    private static final String SP_HOTWORD = "hotword";
    private static final String KEY_HOTWORD_LIST = "hotword_list";
    private static final String KEY_REFRESH_TIME = "refresh_time";

    /**
     * Evaluated in int arithmetic; 259200000 stays below Integer.MAX_VALUE, so it does not
     * overflow.
     */
    private static final long CACHE_EXPIRED = 3 * 24 * 3600 * 1000; // 3天
    private static final long FETCH_INTERVAL = 20 * 60 * 1000; // 20分钟
    private static final long ATTEMPT_INTERVAL = 30000; // 30秒

    /**
     * Fetch messages carry the request sequence in arg1 and, on error, the error code in arg2.
     */
    private static final int MSG_FETCH_SUCCESS = 10;
    private static final int MSG_FETCH_ERROR = 11;
    private static final int MSG_CACHE_SUCCESS = 101;

    private static HotwordManager instance;
    private final Context appContext;
    private boolean cacheLoaded = false;
    /**
     * True from refresh() until the matching result is handled; blocks overlapping fetches.
     */
    private boolean refreshing = false;
    private int requestSeq = 0;
    /**
     * Starts at 0, so the first refreshIfStale passes the 20-minute check.
     */
    private long lastRefreshTime = 0;
    private long lastAttemptTime = 0;
    private SafeHandler handler;
    private List hotwords = new ArrayList();
    WeakContainer<HotwordListener> listeners = new WeakContainer<>();

    private HotwordManager(Context context) {

        // Main-looper handler, so handleMessage runs on the UI thread even though posts come from
        // the worker.
        handler = new SafeHandler(Looper.getMainLooper(), this);
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so only one instance is created; the first call also starts a fetch, and later
     * calls ignore their context.
     */
    public synchronized static HotwordManager getInstance(Context context) {
        if (instance == null) {
            instance = new HotwordManager(context);
            instance.refresh();
        }
        return instance;
    }

    public List getHotwords() {
        return hotwords;
    }

    /**
     * Runs on the worker thread. Cached words are posted before the network call so listeners get
     * data early, and cacheLoaded makes the cache read happen once per manager.
     */
    void fetchHotwords(int reqSqe) {
        if (!cacheLoaded) {
            List cachedHotwords = loadCachedHotwords();
            if (cachedHotwords != null && !cachedHotwords.isEmpty()) {
                Message msg = handler.obtainMessage(MSG_CACHE_SUCCESS);
                msg.obj = cachedHotwords;
                handler.sendMessage(msg);
            }
            cacheLoaded = true;
        }

        // Stays 18 for an empty body or a non-success message; thrown errors are mapped by
        // AppUtil.
        int errCode = 18;
        try {
            String str = NetworkUtils.httpGet(-1, ApiUrls.ARTICLE_HOT_WORDS);
            if (!StringUtils.isEmpty(str)) {
                JSONObject dataObject = new JSONObject(str);
                String message = dataObject.getString("message");
                if ("success".equals(message)) {
                    List hotwords2 = new ArrayList();
                    JSONArray dataArray = dataObject.getJSONArray("data");
                    parseHotwords(hotwords2, dataArray);
                    // Stores the raw array, empty strings included; parseHotwords drops them again
                    // on read.
                    String data = dataArray.toString();
                    // Same lock as loadCachedHotwords, so the list and its time are written and
                    // read together.
                    synchronized (this) {
                        SharedPreferences preferences = appContext.getSharedPreferences(SP_HOTWORD,
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(KEY_HOTWORD_LIST, data);
                        editor.putLong(KEY_REFRESH_TIME, System.currentTimeMillis());
                        editor.commit();// 同步操作, 只是在工作线程中
                    }
                    Message fetchCompletedMessage = handler.obtainMessage(MSG_FETCH_SUCCESS);
                    fetchCompletedMessage.obj = hotwords2;
                    fetchCompletedMessage.arg1 = reqSqe;
                    fetchCompletedMessage.arg2 = 0;
                    handler.sendMessage(fetchCompletedMessage);
                    return;
                } else {
                    Logger.d("HotwordManager", "get category list error: " + str);
                }
            }
        } catch (Throwable t) {
            errCode = AppUtil.toErrorCode(appContext, t);
        }

        Message message = handler.obtainMessage(MSG_FETCH_ERROR);
        message.arg1 = reqSqe;
        message.arg2 = errCode;
        handler.sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FETCH_SUCCESS:
            case MSG_FETCH_ERROR:
                onFetchFinished(msg.what == MSG_FETCH_SUCCESS, msg.arg1, msg.obj, msg.arg2);
                break;
            case MSG_CACHE_SUCCESS:
                // Only sent for a non-empty cache; a failed cast is absorbed by the catch.
                try {
                    List array = (List) msg.obj;
                    if (array != null && !array.isEmpty()) {
                        hotwords.clear();
                        hotwords.addAll(array);
                    }
                    for (HotwordListener listener : listeners) {
                        if (listener != null) {
                            listener.onChanged();
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    public void addListener(HotwordListener listener) {
        listeners.add(listener);
    }

    /**
     * Appends non-empty strings in order, e.g. ["a","","b"] adds a and b; on an exception it
     * stops, keeping what was already added.
     */
    void parseHotwords(List dest, JSONArray src) {
        try {
            for (int i = 0, size = src.length(); i < size; i++) {
                String word = src.getString(i);
                if (!StringUtils.isEmpty(word)) {
                    dest.add(word);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Results whose sequence differs from the current one are ignored. On success the refresh time
     * is updated even for an empty list, which keeps the old words; failure only clears
     * refreshing, and the 30-second attempt gap then limits retries.
     */
    void onFetchFinished(boolean success, int reqSeq, Object obj, int errorCode) {
        if (reqSeq == requestSeq) {
            refreshing = false;
            if (success) {
                lastRefreshTime = System.currentTimeMillis();
                try {
                    List array = (List) obj;
                    if (array != null && !array.isEmpty()) {
                        hotwords.clear();
                        hotwords.addAll(array);
                    }
                } catch (Exception e) {
                }
                for (HotwordListener listener : listeners) {
                    if (listener != null) {
                        listener.onChanged();
                    }
                }
            }
        }
    }

    /**
     * Does nothing while a fetch is running; otherwise bumps the sequence and records the attempt
     * time before starting the thread.
     */
    public void refresh() {
        if (!refreshing) {
            requestSeq++; // increment seq
            lastAttemptTime = System.currentTimeMillis();
            refreshing = true;
            // start 线程获取数据
            Thread catThread = new HotwordFetchThread(this, "HotwordList-Thread", requestSeq);
            catThread.start();
        }
    }

    /**
     * Needs both gaps: e.g. last success 25 minutes ago but last attempt 10 seconds ago waits
     * until 30 seconds have passed, and no fetch starts without network.
     */
    public void refreshIfStale() {
        if (!refreshing) {
            long timeNow = System.currentTimeMillis();
            if ((timeNow - lastRefreshTime >= FETCH_INTERVAL)
                    && (timeNow - lastAttemptTime >= ATTEMPT_INTERVAL)) {
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    refresh();
                }
            }
        }
    }

    /**
     * Returns an empty list, never null, when nothing is stored or the copy is three days old or
     * more, e.g. saved four days ago.
     */
    List loadCachedHotwords() {
        List result = new ArrayList();

        String data;
        long refreshTime;
        synchronized (this) {
            SharedPreferences preferences = appContext.getSharedPreferences(SP_HOTWORD,
                    Context.MODE_PRIVATE);

            data = preferences.getString(KEY_HOTWORD_LIST, null);
            refreshTime = preferences.getLong(KEY_REFRESH_TIME, 0);
        }

        if (!StringUtils.isEmpty(data) && (System.currentTimeMillis() - refreshTime < CACHE_EXPIRED)) {
            // 信任缓存
            try {
                parseHotwords(result, new JSONArray(data));
            } catch (Exception e) {
            }
        }
        return result;
    }

}
