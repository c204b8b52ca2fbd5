package com.ss.android.common.logger;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.ContentEncoding;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The app's log: registers the device with the log server (device id and install id), queues
 * events, pages, sessions, counters and timing samples, and posts them in batches to the log
 * server through NetworkUtils. The queue is drained by an ActionReaperThread; sends run on a
 * DeferredSendThread, one at a time. Everything is static on the outside; init creates the one
 * instance.
 */
public class DeviceInfo {

    private static final String TAG = "AppLog";

    static final String URL_DEVICE_REGISTER = "http://log.example/service/2/device_register/";
    static final String URL_APP_LOG = "http://log.example/service/2/app_log/";

    private static final String PREFS_NAME = "applog_stats";
    /** a batch is sent once this many records wait */
    private static final int BATCH_SIZE = 50;
    /** records kept for a later try when a send fails */
    private static final int MAX_KEPT = 500;
    /** one successful image load in this many is reported as a sample */
    private static final int IMAGE_SAMPLE_RATE = 100;

    static volatile boolean stopped = false;

    private static volatile DeviceInfo sInstance;
    private static volatile String sChannel;
    private static volatile int sAid;
    private static volatile long sUserId;
    private static volatile String sSessionId;
    private static volatile FlushCallback sFlushCallback;
    private static volatile EventListener sEventListener;
    private static volatile ParamsProvider sParamsProvider;
    /** the device's openudid from the provider's header, read once */
    private static volatile String sOpenUdid;
    private static final Random sRandom = new Random();

    final Context context;
    final LinkedList<PendingEvent> pendingEvents = new LinkedList<PendingEvent>();
    /** how long the reaper waits in quiet before it flushes the counters, in ms */
    long flushInterval = 15000L;
    volatile boolean sending = false;
    private volatile boolean busy = false;

    private final SharedPreferences prefs;
    private volatile String deviceId;
    private volatile String installId;
    private volatile int allowPushService;

    // records waiting to be sent, guarded by this
    private JSONArray events = new JSONArray();
    private JSONArray pages = new JSONArray();
    private JSONArray launches = new JSONArray();
    private JSONArray terminates = new JSONArray();
    private JSONArray logData = new JSONArray();
    private final Map<String, CounterEntry> counters = new HashMap<String, CounterEntry>();
    private final List<MetricSample> samples = new ArrayList<MetricSample>();

    private DeviceInfo(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", "");
        installId = prefs.getString("install_id", "");
        allowPushService = prefs.getInt("allow_push_service", 1);
    }

    /**
     * Creates the log once and starts its reaper thread; registers the device when it has no id
     * yet.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        DeviceInfo info;
        synchronized (DeviceInfo.class) {
            if (sInstance != null) {
                return;
            }
            Context app = context.getApplicationContext();
            info = new DeviceInfo(app != null ? app : context);
            stopped = false;
            sInstance = info;
        }
        new ActionReaperThread(info).start();
        if (StringUtils.isEmpty(info.deviceId) || StringUtils.isEmpty(info.installId)) {
            info.startSend("register", true);
        }
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static void setAid(int aid) {
        sAid = aid;
    }

    public static int getAppId() {
        return sAid;
    }

    public static void setUserId(long userId) {
        sUserId = userId;
    }

    public static void setFlushCallback(FlushCallback callback) {
        sFlushCallback = callback;
    }

    public static void setEventListener(EventListener listener) {
        sEventListener = listener;
    }

    public static void setDeviceConfig(ParamsProvider provider) {
        sParamsProvider = provider;
    }

    public static String getDeviceId() {
        DeviceInfo info = sInstance;
        return info == null ? null : info.deviceId;
    }

    public static String getInstallId() {
        DeviceInfo info = sInstance;
        return info == null ? null : info.installId;
    }

    /**
     * 1 when the server allows the push service, else 0.
     */
    public static int getAllowPushService() {
        DeviceInfo info = sInstance;
        return info == null ? 0 : info.allowPushService;
    }

    public static int isPushServiceAllowed() {
        return getAllowPushService();
    }

    /**
     * Puts "device_id", "install_id" and "openudid" (those known) into ids.
     */
    public static void fillIds(Map ids) {
        if (ids == null) {
            return;
        }
        DeviceInfo info = sInstance;
        if (info != null) {
            if (!StringUtils.isEmpty(info.deviceId)) {
                ids.put("device_id", info.deviceId);
            }
            if (!StringUtils.isEmpty(info.installId)) {
                ids.put("install_id", info.installId);
            }
        }
        String openudid = sOpenUdid;
        if (openudid == null) {
            ParamsProvider provider = sParamsProvider;
            if (provider != null) {
                openudid = provider.getHeader().optString("openudid", "");
                sOpenUdid = openudid;
            }
        }
        if (!StringUtils.isEmpty(openudid)) {
            ids.put("openudid", openudid);
        }
    }

    // ---- events

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue) {
        onEvent(context, category, tag, label, value, extValue, null);
    }

    /**
     * Queues one event; extra's fields are sent along with it.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue,
                               JSONObject extra) {
        if (StringUtils.isEmpty(category) || StringUtils.isEmpty(tag)) {
            return;
        }
        if (Logger.isDebug()) {
            Logger.d(TAG, "event " + category + " " + tag + " " + label + " " + value + " " + extValue);
        }
        DeviceInfo info = sInstance;
        if (info == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("category", category);
            json.put("tag", tag);
            if (!StringUtils.isEmpty(label)) {
                json.put("label", label);
            }
            if (value != 0) {
                json.put("value", value);
            }
            if (extValue != 0) {
                json.put("ext_value", extValue);
            }
            if (extra != null) {
                json.put("ext_json", extra);
            }
            info.enqueue(EventType.EVENT, json);
        } catch (Exception e) {
            Logger.w(TAG, "event json failed: " + e);
        }
    }

    public static void logEvent(Context context, String category, String tag, String label, long value, long extValue) {
        onEvent(context, category, tag, label, value, extValue, null);
    }

    public static void logEvent(Context context, String category, String tag, String label, long value, long extValue,
                                JSONObject extra) {
        onEvent(context, category, tag, label, value, extValue, extra);
    }

    /**
     * An event whose value is a time spent (such as the stay in a category).
     */
    public static void logStay(Context context, String category, String tag, String label, long value, long extValue) {
        onEvent(context, category, tag, label, value, extValue, null);
    }

    /**
     * Queues a page or session record: PAGE_START with the page name, PAGE_END with
     * {name, duration in ms}, LAUNCH with the session id, TERMINATE with {session id, duration in
     * seconds}.
     */
    public static void record(EventType type, Object data) {
        DeviceInfo info = sInstance;
        if (info != null && type != null) {
            info.enqueue(type, data);
        }
    }

    void enqueue(EventType type, Object data) {
        PendingEvent pe = new PendingEvent(type);
        pe.timestamp = System.currentTimeMillis();
        pe.data = data;
        synchronized (pendingEvents) {
            pendingEvents.add(pe);
            pendingEvents.notify();
        }
    }

    // ---- counters and samples

    public static void recordSuccess() {
        count("image_success");
    }

    public static void recordFailure() {
        count("image_failure");
    }

    /**
     * An image failure with its error code, counted per network type.
     */
    public static void recordError(String url, int networkType, int errorCode) {
        count("image_error_" + networkType + "_" + errorCode);
    }

    /**
     * The load time of an image, in ms, as a sample per network type.
     */
    public static void recordSpeed(String url, int networkType, long millis) {
        sample("image_time_" + networkType, millis);
    }

    /**
     * The duration of an API request, in ms, as a sample under its path; -1 (a timeout) counts as
     * a timeout of that path.
     */
    public static void recordDuration(String uri, long millis) {
        String path = uri;
        try {
            path = android.net.Uri.parse(uri).getPath();
        } catch (Exception e) {
        }
        if (millis < 0) {
            count("api_timeout:" + path);
        } else {
            sample("api_time:" + path, millis);
        }
    }

    private static void count(String name) {
        DeviceInfo info = sInstance;
        if (info == null) {
            return;
        }
        synchronized (info) {
            CounterEntry entry = info.counters.get(name);
            if (entry == null) {
                entry = new CounterEntry(name);
                entry.startTime = System.currentTimeMillis();
                info.counters.put(name, entry);
            }
            entry.count++;
            entry.flushed = false;
        }
    }

    private static void sample(String name, double value) {
        DeviceInfo info = sInstance;
        if (info == null) {
            return;
        }
        synchronized (info) {
            if (info.samples.size() < MAX_KEPT) {
                info.samples.add(new MetricSample(name, value));
            }
        }
    }

    /**
     * Reports an image load to the CDN monitor: every failure (status other than 200) with its
     * error, and one success in IMAGE_SAMPLE_RATE as a sample.
     */
    public static void monitorImage(String url, long duration, int size, int status, String remoteIp, Throwable error) {
        boolean success = status == 200;
        if (success && sRandom.nextInt(IMAGE_SAMPLE_RATE) != 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("duration", duration);
            json.put("size", size);
            json.put("status", status);
            if (remoteIp != null) {
                json.put("ip", remoteIp);
            }
            DeviceInfo info = sInstance;
            if (info != null) {
                json.put("net", NetworkUtils.getNetworkTypeLabel(info.context));
            }
            if (error != null) {
                json.put("exception", error.toString());
            }
            new CdnErrorReporter(status, json.toString(), success, error).execute();
        } catch (Exception e) {
            Logger.w(TAG, "monitor image failed: " + e);
        }
    }

    // ---- reaper side

    boolean isReady() {
        return context != null;
    }

    void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Called on the reaper thread for each queued record.
     */
    void handleEvent(PendingEvent pe) {
        EventListener listener = sEventListener;
        String time = formatTime(pe.timestamp);
        boolean sendNow = false;
        try {
            switch (pe.type) {
                case EVENT: {
                    JSONObject json = (JSONObject) pe.data;
                    json.put("datetime", time);
                    if (sUserId > 0) {
                        json.put("user_id", sUserId);
                    }
                    if (sSessionId != null) {
                        json.put("session_id", sSessionId);
                    }
                    synchronized (this) {
                        events.put(json);
                    }
                    break;
                }
                case PAGE_START:
                    if (listener != null) {
                        listener.onPageStart(pe.timestamp, (String) pe.data, null);
                    }
                    break;
                case PAGE_END: {
                    Object[] page = (Object[]) pe.data;
                    JSONObject json = new JSONObject();
                    json.put("name", page[0]);
                    json.put("duration", page[1]);
                    json.put("datetime", time);
                    if (sSessionId != null) {
                        json.put("session_id", sSessionId);
                    }
                    synchronized (this) {
                        pages.put(json);
                    }
                    if (listener != null) {
                        listener.onPageEnd(pe.timestamp, (String) page[0], json);
                    }
                    break;
                }
                case LAUNCH: {
                    sSessionId = (String) pe.data;
                    JSONObject json = new JSONObject();
                    json.put("session_id", sSessionId);
                    json.put("datetime", time);
                    synchronized (this) {
                        launches.put(json);
                    }
                    sendNow = true;
                    break;
                }
                case TERMINATE: {
                    Object[] session = (Object[]) pe.data;
                    long seconds = ((Number) session[1]).longValue();
                    JSONObject json = new JSONObject();
                    json.put("session_id", session[0]);
                    json.put("duration", seconds);
                    json.put("datetime", time);
                    synchronized (this) {
                        terminates.put(json);
                    }
                    if (listener != null) {
                        listener.onDuration(seconds);
                    }
                    sendNow = true;
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.w(TAG, "handle event failed: " + e);
        }
        if (sendNow || pendingCount() >= BATCH_SIZE) {
            startSend("batch", false);
        }
    }

    private synchronized int pendingCount() {
        return events.length() + pages.length() + launches.length() + terminates.length() + logData.length();
    }

    /**
     * Moves the counters and samples gathered so far into the outgoing log and sends it.
     */
    void flushCounters() {
        synchronized (this) {
            long now = System.currentTimeMillis();
            String time = formatTime(now);
            try {
                for (CounterEntry entry : counters.values()) {
                    if (entry.flushed || entry.count <= 0) {
                        continue;
                    }
                    JSONObject json = new JSONObject();
                    json.put("log_type", "counter");
                    json.put("key", entry.name);
                    json.put("count", entry.count);
                    json.put("start", formatTime(entry.startTime));
                    json.put("datetime", time);
                    logData.put(json);
                    entry.count = 0;
                    entry.startTime = now;
                    entry.flushed = true;
                }
                for (MetricSample s : samples) {
                    JSONObject json = new JSONObject();
                    json.put("log_type", "timer");
                    json.put("key", s.name);
                    json.put("value", s.value);
                    json.put("datetime", time);
                    logData.put(json);
                }
                samples.clear();
            } catch (Exception e) {
                Logger.w(TAG, "flush counters failed: " + e);
            }
        }
        if (pendingCount() > 0) {
            startSend("flush", false);
        }
    }

    /**
     * Starts a DeferredSendThread unless one is running.
     */
    private void startSend(String key, boolean force) {
        synchronized (this) {
            if (sending) {
                return;
            }
            sending = true;
        }
        new DeferredSendThread(this, key, force).start();
    }

    /**
     * Registers the device when needed, then posts everything waiting. key names why the send
     * was started; force ("register" at start-up) lets the flush callback run even when there was
     * nothing to send. Records of a failed post are kept for the next one.
     */
    void send(String key, boolean force) {
        boolean registered = !StringUtils.isEmpty(deviceId) && !StringUtils.isEmpty(installId);
        if (!registered) {
            registered = register();
            if (!registered) {
                return;
            }
            force = true;
        }
        JSONObject body = new JSONObject();
        JSONArray sentEvents, sentPages, sentLaunches, sentTerminates, sentLogData;
        synchronized (this) {
            sentEvents = events;
            sentPages = pages;
            sentLaunches = launches;
            sentTerminates = terminates;
            sentLogData = logData;
            events = new JSONArray();
            pages = new JSONArray();
            launches = new JSONArray();
            terminates = new JSONArray();
            logData = new JSONArray();
        }
        int total = sentEvents.length() + sentPages.length() + sentLaunches.length() + sentTerminates.length()
                + sentLogData.length();
        boolean ok = total == 0;
        if (total > 0) {
            try {
                body.put("magic_tag", "ss_app_log");
                body.put("header", buildHeader());
                body.put("event", sentEvents);
                body.put("page", sentPages);
                body.put("launch", sentLaunches);
                body.put("terminate", sentTerminates);
                body.put("log_data", sentLogData);
                if (Logger.isDebug()) {
                    Logger.d(TAG, "send " + key + ": " + total + " records");
                }
                String url = NetworkUtils.appendCommonParamsToUrl(URL_APP_LOG);
                String response = NetworkUtils.postBytes(256 * 1024, url, body.toString().getBytes("UTF-8"),
                        ContentEncoding.GZIP, "application/json; charset=utf-8");
                if (!StringUtils.isEmpty(response)) {
                    ok = JsonUtils.isSuccess(new JSONObject(response));
                }
            } catch (Throwable t) {
                Logger.w(TAG, "send log failed: " + t);
            }
            if (!ok) {
                synchronized (this) {
                    events = keep(sentEvents, events);
                    pages = keep(sentPages, pages);
                    launches = keep(sentLaunches, launches);
                    terminates = keep(sentTerminates, terminates);
                    logData = keep(sentLogData, logData);
                }
                return;
            }
        }
        FlushCallback callback = sFlushCallback;
        if (callback != null && (total > 0 || force)) {
            callback.onFlush();
        }
    }

    /**
     * old followed by newer, cut to the newest MAX_KEPT.
     */
    private static JSONArray keep(JSONArray old, JSONArray newer) {
        JSONArray result = new JSONArray();
        int total = old.length() + newer.length();
        int skip = Math.max(0, total - MAX_KEPT);
        for (int i = 0; i < total; i++) {
            if (i < skip) {
                continue;
            }
            result.put(i < old.length() ? old.opt(i) : newer.opt(i - old.length()));
        }
        return result;
    }

    /**
     * Posts the device header to the register service and keeps the ids it answers with.
     */
    private boolean register() {
        try {
            JSONObject body = new JSONObject();
            body.put("magic_tag", "ss_app_log");
            body.put("header", buildHeader());
            String url = NetworkUtils.appendCommonParamsToUrl(URL_DEVICE_REGISTER);
            String response = NetworkUtils.postBytes(8192, url, body.toString().getBytes("UTF-8"),
                    ContentEncoding.NONE, "application/json; charset=utf-8");
            if (StringUtils.isEmpty(response)) {
                return false;
            }
            JSONObject json = new JSONObject(response);
            String did = json.optString("device_id", "");
            String iid = json.optString("install_id", "");
            if (StringUtils.isEmpty(did) || "0".equals(did) || StringUtils.isEmpty(iid) || "0".equals(iid)) {
                return false;
            }
            deviceId = did;
            installId = iid;
            allowPushService = json.optInt("allow_push_service", allowPushService);
            prefs.edit().putString("device_id", did).putString("install_id", iid)
                    .putInt("allow_push_service", allowPushService).commit();
            if (Logger.isDebug()) {
                Logger.d(TAG, "registered device " + did + " install " + iid);
            }
            return true;
        } catch (Throwable t) {
            Logger.w(TAG, "register failed: " + t);
            return false;
        }
    }

    private JSONObject buildHeader() throws org.json.JSONException {
        ParamsProvider provider = sParamsProvider;
        JSONObject header = provider != null ? provider.getHeader() : new JSONObject();
        if (sChannel != null) {
            header.put("channel", sChannel);
        }
        header.put("aid", sAid);
        if (!StringUtils.isEmpty(deviceId)) {
            header.put("device_id", deviceId);
        }
        if (!StringUtils.isEmpty(installId)) {
            header.put("install_id", installId);
        }
        if (sUserId > 0) {
            header.put("user_id", sUserId);
        }
        return header;
    }

    private static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
