/*
 * Pulls app notifications from a server on an alarm schedule and shows each one as an in-app alert
 * or a status-bar notification. It also keeps a push connection for apps registered through bound
 * callbacks. Alarms deliver the schedule intent back to handleIntent, which calls doScheduledPull,
 * and that starts ServiceDelayThread with a computed leave time. requestNotify does the blocking
 * HTTP work and posts its outcome to handleMessage on the main looper, which re-arms the alarm and
 * displays the payload. The static schedule fields are shared between the static scheduling
 * helpers and the instance, and the "app_notify_info" preferences persist the next alarm time and
 * the list of shown notification ids.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.app.ServiceHook;
import com.ss.android.common.app.ServiceHooks;
import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.data.UrlHandlerActivity;
import com.ss.android.newmedia.push.PushClient;
import com.ss.android.newmedia.push.PushUtil;
import com.ss.android.newmedia.push.connection.ConnectionState;
import com.ss.android.newmedia.net.channel.PushMessage;
import com.ss.android.sdk.activity.BaseSplashActivity;
import com.ss.android.sdk.app.SpipeData;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.http.client.HttpResponseException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements HandlerCallback so that messages 1 to 4 posted to messageHandler are processed in
 * handleMessage on the main thread.
 */
public class NotifyService extends Service implements HandlerCallback {

    /**
     * Bound to the main looper, so results produced on worker threads (requestNotify sleeps and
     * does network I/O) reach handleMessage on the main thread, where alarms and notifyRecords are
     * updated.
     */
    final SafeHandler messageHandler = new SafeHandler(Looper.getMainLooper(), this);
    /**
     * Returned unchanged from onBind for every client.
     */
    private ServiceBinder binder = new PushRegisterStub(this);

    /**
     * Assigned in onCreate and dereferenced without null checks in several methods, so those
     * methods require onCreate to have run first.
     */
    BaseAppData pushManager;

    // guards access to the notify info preferences
    final static Object scheduleLock = new Object();

    /**
     * 上一次用户有效使用 app 的时间
     */
    static long lastActiveTime = 0;

    /**
     * 上一次 pull 的时间
     */
    static long lastPullTime = 0;

    /**
     * 下一次拉取时间, 如果大于当前时间表明 alarm 任务已经添加
     */
    static long nextScheduleTime = 0;

    boolean destroyed = false;
    NotificationManager notificationManager;
    SpipeData appManager;

    /**
     * Set before the pull thread starts; while true, doScheduledPull does not start another pull.
     */
    boolean pulling = false;

    private com.ss.android.newmedia.push.PushManager pushHelper = null;
    /**
     * Only the value 1 enables push (see isPushServiceAllowed); it is read from DeviceInfo in
     * onCreate and overwritten by the "allow_push_service" extra in handleIntent.
     */
    private volatile static int allowPushService = 0;


    /**
     * Maps a Long app id to its PushClient; createOrUpdateApp2 rebuilds it from appCallbacks and
     * doPushStart registers every entry with pushHelper.
     */
    Map pushApps = new HashMap();

    /**
     * Holds AppCallbackItem entries that are broadcast over in createOrUpdateApp2; killed in
     * onDestroy.
     */
    RemoteCallbackList appCallbacks = new RemoteCallbackList();

    /**
     * ScheduledEvent records (kind is the notification id, time the millisecond it was shown) that
     * are used to cancel old notifications and are persisted as JSON under "notify_list".
     */
    final List notifyRecords = new ArrayList();
    /**
     * Set after the first loadNotifyRecords call so the stored list is read only once per service
     * instance.
     */
    volatile boolean recordsLoaded = false;
    /**
     * Sorts notifyRecords before trimming; the trimming loop removes entries from the tail of the
     * sorted list first.
     */
    final Comparator recordComparator = new ScheduleComparator(this);

    /**
     * Records that notification nid was just shown, cancels older notifications beyond the
     * configured limits, then persists the list. Example with the defaults keep 2, max 5, fresh
     * 1800 s: the limits become 1, 4 and 1,800,000 ms; with six records, indices 5 and 4 are
     * removed regardless of age, index 3 stops the loop if it is under 30 minutes old, and index 0
     * is never removed.
     */
    private void addNotifyRecord(int nid) {
        final int DEFAULT_KEEP_COUNT = 2;
        final int DEFAULT_MAX_COUNT = 5;
        final int DEFAULT_FRESH_PERIOD = 1800;

        int maxCount = DEFAULT_MAX_COUNT;
        int keepCount = DEFAULT_KEEP_COUNT;
        long freshPeriod = DEFAULT_FRESH_PERIOD;

        // remove same type one first
        for (Iterator i = notifyRecords.iterator(); i.hasNext();) {
            ScheduledEvent event = (ScheduledEvent) i.next();
            // Drops only the record, not the visible notification, so re-showing an id never
            // creates a duplicate entry in the list.
            if (event.kind == nid)
                i.remove();
        }

        //try to trim record first
        keepCount = pushManager.getKeepNotifyCount();
        maxCount = pushManager.getMaxNotifyCount();
        freshPeriod = pushManager.getNotifyFreshPeriod();

        // maxCount ends up in 1..10, and a non-positive setting falls back to 5.
        if (maxCount <= 0)
            maxCount = DEFAULT_MAX_COUNT;
        else if (maxCount > 10)
            maxCount = 10;

        // keepCount ends up in 1..10, and a setting below 1 falls back to 2.
        if (keepCount < 1)
            keepCount = DEFAULT_KEEP_COUNT;
        else if (keepCount > 10)
            keepCount = 10;

        // freshPeriod is in seconds: non-positive falls back to 1800, otherwise it is clamped to
        // 600..259200 (three days).
        if (freshPeriod <= 0)
            freshPeriod = DEFAULT_FRESH_PERIOD;
        else if (freshPeriod < 600)
            freshPeriod = 600;
        else if (freshPeriod > 3 * 24 * 3600)
            freshPeriod = 3 * 24 * 3600;

        // Converted to milliseconds for comparison with System.currentTimeMillis differences.
        freshPeriod *= 1000;

        // Both limits drop by one because the new record is appended after trimming, so the
        // existing records plus the new one stay within keepCount and maxCount.
        keepCount -= 1;
        maxCount -= 1;

        long now = System.currentTimeMillis();
        try {
            int size = notifyRecords.size();
            // Trimming only runs when more records exist than the reduced keep count allows.
            if (size > keepCount) {
                Collections.sort(notifyRecords, recordComparator);

                // Walks from the tail and stops at the first record that is both within the fresh
                // period and at an index below maxCount; indices below keepCount are never
                // visited.
                for (int i = size - 1; i >= keepCount; --i) {
                    ScheduledEvent event = (ScheduledEvent) notifyRecords.get(i);
                    if (now - event.time <= freshPeriod && i < maxCount)
                        break;

                    notifyRecords.remove(i);
                    // Uses the "app_notify" tag that showNotification posts with, so the matching
                    // status-bar entry is removed along with the record.
                    try {
                        Logger.i("NotifyService", "cancel notify " + event.kind);
                        notificationManager.cancel("app_notify", event.kind);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            // A failure while sorting or cancelling is only logged; the new record is still added
            // and persisted.
            Logger.w("NotifyService", "check notify list exception: " + e);
        }

        notifyRecords.add(new ScheduledEvent(nid, now));

        // persist the list
        try {
            // Written as an array of {"id","time"} objects, the same shape loadNotifyRecords
            // parses back.
            JSONArray array = new JSONArray();
            Iterator iter = notifyRecords.iterator();
            while (iter.hasNext()) {
                ScheduledEvent event = (ScheduledEvent) iter.next();
                JSONObject jobj = new JSONObject();
                jobj.put("id", event.kind);
                jobj.put("time", event.time);
                array.put(jobj);
            }

            String state = array.toString();
            // Serialization happens on the caller's thread; only the resulting string is passed to
            // NotifyTask.
            new NotifyTask(this).execute(new String[]{state});
        } catch (Exception e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (Logger.debug()) {
            Logger.d("PushService", "onBind");
        }
        return binder;
    }

    /**
     * Initializes every field the message and intent handlers depend on; the service hook is
     * notified before they are set.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        if (Logger.debug()) {
            Logger.d("PushService NotifyService", "onCreate");
        }

        pushManager = BaseAppData.getAppData();
        ServiceHook extManager = ServiceHooks.getHook();
        if (extManager != null)
            extManager.onServiceCreate(this);

        notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        appManager = SpipeData.getInstance();
        pushHelper = new com.ss.android.newmedia.push.PushManager();
        // Re-read on each creation, replacing any value a previous instance received through an
        // intent extra.
        allowPushService = DeviceInfo.getAllowPushService();

    }

    /**
     * Closes the push connection and releases the remote callbacks; pushHelper is nulled so later
     * helper calls, which all null-check it, are skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (Logger.debug()) {
            Logger.d("PushService NotifyService", "onDestroy");
        }

        destroyed = true;
        if (pushHelper != null) {
            pushHelper.closeConnection();
            pushHelper = null;
        }
        appCallbacks.kill();
    }

    /**
     * Because this override does not call super, the framework's default onStartCommand never
     * forwards to onStart, so handleIntent runs once per start. START_NOT_STICKY means the system
     * does not restart the service after a kill; the alarm brings it back instead.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Logger.debug()) {
            Logger.d("PushService NotifyService", "onStartCommand");
        }
        handleIntent(intent);
        return START_NOT_STICKY;
    }

    /**
     * Entry point for platforms that call onStart directly; it routes to the same handleIntent.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (Logger.debug()) {
            Logger.d("PushService NotifyService", "onStart");
        }
        handleIntent(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (Logger.debug()) {
            Logger.d("PushService", "onUnbind");
        }
        return super.onUnbind(intent);
    }

    /**
     * 记录用户活跃时间, 调整下一次 schedule 时间
     */
    static void refreshSchedule(Context context) {
        lastActiveTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // Moves the alarm to 15 minutes from now when the pending one is further away or already
        // past. Example: next alarm at now+40 min is moved to now+15; one at now+10 min is kept.
        if (nextScheduleTime - now > 15 * 60 * 1000L || now > nextScheduleTime) {
            long fireTime = now + 15 * 60 * 1000L;
            scheduleAlarm(context, fireTime);
        }
    }

    static void tryRegister(Context context, int type) {
        startRegister(context, type);
    }

    /**
     * Types follow the log tags: 1 from a receiver, 2 from init, 3 from a scheduled pull. For 1
     * and 2, a disconnected socket with an existing push service only restarts that service;
     * otherwise restartPush runs, with init for 1 and without for 2. Type 3 always restarts with
     * init, and any other type goes straight to scheduling.
     */
    static void startRegister(Context context, int type) {
        if (context == null)
            return;

        final int INIT_DELAY = 60 * 5 * 1000;
        long now;
        // The application context is used because it is passed on to alarm and service calls from
        // static code.
        context = context.getApplicationContext();
        if (type == 1) {
            if (Logger.debug()) {
                Logger.d("PushService", "TYPE_REGISTER_FROM_RECEIVER");
            }

            if (com.ss.android.newmedia.push.PushManager.connectionState == ConnectionState.SOCKET_DISCONNECTED &&
                    PushManager.getInstance().getPushService() != null) {
                context.startService(PushManager.getInstance().buildIntent(context));
            } else {
                restartPush(context, true);
            }
        } else if (type == 3) {
            if (Logger.debug()) {
                Logger.d("PushService", "TYPE_REGISTER_FROM_SCHEDULED");
            }
            restartPush(context, true);
        } else if (type == 2) {
            if (Logger.debug()) {
                Logger.d("PushService", "TYPE_REGISTER_FROM_INIT");
            }

            if (com.ss.android.newmedia.push.PushManager.connectionState == ConnectionState.SOCKET_DISCONNECTED &&
                    PushManager.getInstance().getPushService() != null) {
                context.startService(PushManager.getInstance().buildIntent(context));
            } else {
                restartPush(context, false);
            }
        }

        //schedule one
        if (nextScheduleTime <= 0) {
            now = System.currentTimeMillis();
            synchronized (scheduleLock) {
                SharedPreferences sp =
                        context.getSharedPreferences("app_notify_info", Activity.MODE_PRIVATE);
                nextScheduleTime = sp.getLong("last_scheduled_time", 0);
                if (nextScheduleTime <= 0) {
                    nextScheduleTime = now - 24 * 3600 * 1000L;
                }
            }

            // A past schedule fires after INIT_DELAY, 300,000 ms, which is five minutes from now.
            if (nextScheduleTime <= now) {
                scheduleAlarm(context, now + INIT_DELAY);
            } else {
                final int FLAGS = PendingIntent.FLAG_NO_CREATE;
                // FLAG_NO_CREATE returns null when no matching PendingIntent is registered,
                // meaning a future time was saved but the alarm is no longer present.
                PendingIntent pi = PendingIntent.getService(context, 0, createScheduleIntent(context), FLAGS);
                if (pi == null) {
                    long fireTime = nextScheduleTime;
                    // A saved time more than a day ahead is treated as stale and replaced with ten
                    // minutes from now; otherwise the saved time is re-armed as is.
                    if (fireTime > now + 24 * 3600 * 1000) //intent 丢失
                    {
                        fireTime = now + 10 * 60 * 1000;
                    }
                    scheduleAlarm(context, fireTime);
                } else {
                    // The alarm still exists, so nothing is rescheduled and the times are only
                    // logged.
                    SimpleDateFormat fmt = null;
                    try {
                        fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    } catch (Exception e) {
                    }
                    BaseAppData push = getPushManager();
                    if (fmt != null && push != null) {
                        String name = push.getAppContext().getAppName();
                        if (name == null) {
                            name = "";
                        }
                        Logger.i("NotifyService", "trySchedule alarm exist ("
                                + name + " " + fmt.format(new Date()) + ") " + fmt.format(new Date(nextScheduleTime)));
                    }
                }
            }
        }
    }

    /**
     * Chooses the alarm type from the hour of fireTime: 07:00 to 23:59 passes true, giving
     * RTC_WAKEUP, while 00:00 to 06:59 passes false, giving plain RTC, which does not wake the
     * device. Example: a fire time of 02:30 has hour 2, so it uses RTC.
     */
    private static void scheduleAlarm(Context context, long fireTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(fireTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        boolean isWeak = (hour >= 7 && hour < 24);
        setAlarm(context, fireTime, isWeak);
    }

    private static void setAlarm(Context context, long fireTime, boolean isWeak) {
        BaseAppData push = getPushManager();
        // Without app data the alarm is not set and nextScheduleTime keeps its old value.
        if (push == null)
            return;

        int type = AlarmManager.RTC_WAKEUP;
        if (!isWeak) {
            type = AlarmManager.RTC;
        }
        // Request code 0 and the same intent as createScheduleIntent, so this matches the
        // PendingIntent probed in startRegister, and cancel followed by set replaces any earlier
        // alarm.
        PendingIntent pi = PendingIntent.getService(context, 0, createScheduleIntent(context), 0);
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        SimpleDateFormat fmt = null;
        try {
            fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        } catch (Exception e) {
        }

        if (fmt != null) {
            String name = push.getAppContext().getAppName();
            if (name == null) {
                name = "";
            }
            String tag = name + "-" + push.getAppContext().getVersion();
            Logger.i("NotifyService", "re-schedule (" + tag + " " + fmt.format(new Date())
                    + ") " + (isWeak ? "RTC_WAKEUP " : "RTC ") + fmt.format(new Date(fireTime)));
        }

        am.cancel(pi);
        am.set(type, fireTime, pi);

        // Updated before the asynchronous save so refreshSchedule and startRegister in this
        // process see the new time at once; LastScheduleSaveTask persists it.
        nextScheduleTime = fireTime;

        if (Logger.debug()) {
            Logger.d("PushService", "SaveScheduledTimeTask");
        }
        new LastScheduleSaveTask(context.getApplicationContext(), fireTime).execute();
    }

    /**
     * With isInit the app data's initOnce runs before the push manager is initialized with the app
     * push config.
     */
    static void restartPush(Context context, boolean isInit) {

        if (isInit) {
            BaseAppData.getAppData().initOnce(context);
        }
        PushManager.getInstance().init(context, AppPushConfig.getInstance());
    }

    /**
     * 请求 app notify
     */
    void requestNotify(long leaveTime) {
        if (!recordsLoaded) {
            loadNotifyRecords();
            recordsLoaded = true;
        }

        String url = "https://notify.example/service/2/app_notify/";
        boolean allow = pushManager.isNotifyEnabled();
        StringBuilder builder = new StringBuilder(url);
        builder.append("?allow_notify=").append(allow ? 1 : 0);
        builder.append("&leave_time=").append(leaveTime);
        String downloadTime = pushManager.buildEntriesString();
        // tag_timestamp is added only when the entries string is non-empty, and it is URI-encoded.
        if (!StringUtils.isEmpty(downloadTime))
            builder.append("&tag_timestamp=").append(Uri.encode(downloadTime));

        url = builder.toString();
        final int MAX_ERROR_COUNT = 2;
        final long MAX_DELAY = 90 * 1000;
        int errorCount = 0;
        long delay = 0;
        boolean error = false;
        String response = null;
        JSONObject json = null;
        // Only IOException counts toward MAX_ERROR_COUNT, giving at most two attempts: the first
        // without sleeping and the second after 10 s, because delay is set to 10000 after the
        // first pass.
        while (errorCount < MAX_ERROR_COUNT) {
            if (delay > MAX_DELAY)
                delay = MAX_DELAY;

            error = false;
            try {
                if (delay > 0)
                    Thread.sleep(delay);
                if (delay <= 0)
                    delay = 10000;
                else
                    delay *= 2;

                response = NetworkUtils.httpGet(50 * 1024, url);
                // An empty body ends the loop without an error flag, which leads to message 3.
                if (StringUtils.isEmpty(response))
                    break;

                Logger.d("NotifyService", "notify response: " + response);
                json = new JSONObject(response);
                String result = null;
                // getString throws when "message" is missing; the Throwable handler then ends the
                // loop and message 3 is sent.
                result = json.getString("message");
                if ("success".equals(result)) {
                    // delay_time (minutes) and wakeup travel in arg1 and arg2; the message is sent
                    // even when data is withheld, so the next alarm is still armed.
                    int delayTime = json.optInt("delay_time", 0);
                    int wakeup = json.optInt("wakeup", 0);
                    JSONObject data = json.optJSONObject("data");
                    Message msg = messageHandler.obtainMessage(1);
                    msg.arg1 = delayTime;
                    msg.arg2 = wakeup;
                    String openUrl = null;
                    if (data != null)
                        openUrl = data.optString("open_url");
                    // When isAppBlocked is true, msg.obj stays null and handlePushMessage does
                    // nothing.
                    if (isAppBlocked(openUrl)) {
                        Logger.i("NotifyService", "skip notify " + openUrl);
                    } else {
                        msg.obj = data;
                    }
                    messageHandler.sendMessage(msg);
                    return;
                }
                break;
            } catch (HttpResponseException e) {
                break;
            } catch (IOException e) {
                errorCount++;
                error = true;
            } catch (Throwable e) {
                Logger.d("NotifyService", "check notify error " + e);
                break;
            }
        }

        // error is true only if the final attempt threw an IOException: message 2 retries in 15
        // minutes, while any other ending sends message 3, which re-arms after 5 to 9 minutes.
        if (error) {
            Logger.d("NotifyService", "schedule retry");
            messageHandler.sendEmptyMessage(2);
        } else {
            messageHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Returns the shouldForceAlert result for a non-empty url, and false for an empty url or when
     * the call throws.
     */
    private boolean isAppBlocked(String openUrl) {
        if (!StringUtils.isEmpty(openUrl)) {
            try {
                return pushManager.shouldForceAlert(openUrl);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Reads the stored list under scheduleLock and fills nextScheduleTime if it is still unset.
     * Entries with id 0 or below are skipped, and a parse error keeps whatever was collected
     * before it.
     */
    private void loadNotifyRecords() {
        final String KEY_ID = "id";
        final String KEY_TIME = "time";
        List records = new ArrayList();

        try {
            String state = null;
            synchronized (scheduleLock) {
                SharedPreferences sp =
                        getSharedPreferences("app_notify_info", Activity.MODE_PRIVATE);
                state = sp.getString("notify_list", null);
                if (nextScheduleTime <= 0) {
                    nextScheduleTime = sp.getLong("last_scheduled_time", 0);
                }
            }
            if (StringUtils.isEmpty(state))
                return;

            JSONArray array = new JSONArray(state);
            int size = array.length();
            for (int i = 0; i < size; ++i) {
                JSONObject json = array.getJSONObject(i);
                long time = json.optLong(KEY_TIME, 0);
                int id = json.optInt(KEY_ID, 0);
                if (id > 0)
                    records.add(new ScheduledEvent(id, time));
            }
        } catch (Exception e) {
        }

        // The in-memory list is replaced through message 4 on the main thread; an empty result
        // sends nothing, so the current records are kept.
        if (!records.isEmpty()) {
            Message msg = messageHandler.obtainMessage(4);
            msg.obj = records;
            messageHandler.sendMessage(msg);
        }
    }

    void saveNotifyList(String state) {
        synchronized (scheduleLock) {
            SharedPreferences.Editor editor =
                    getSharedPreferences("app_notify_info", Activity.MODE_PRIVATE).edit();
            editor.putString("notify_list", state);
            // commit writes synchronously while the lock is held.
            editor.commit();
        }
    }

    private static void scheduleRandomAlarm(Context context) {
        // nextInt(5) yields 0 to 4, and adding 5 below gives 5 to 9 minutes.
        int minutes = new Random().nextInt(5);
        if (minutes < 0)
            minutes = 2;
        else if (minutes > 5)
            minutes = 5;
        long now = System.currentTimeMillis();
        minutes += 5;
        scheduleAlarm(context, now + minutes * 60 * 1000L);
    }

    private static void scheduleRetry(Context context) {

        // Re-arms 15 minutes ahead; used when the network is down and after failed requests.
        scheduleAlarm(context, System.currentTimeMillis() + 15 * 60 * 1000L);
    }

    /**
     * Allows any url when pushManager is null.
     */
    private boolean canOpenUrl(String openUrl) {
        if (pushManager != null) {
            return pushManager.isPushAllowed(openUrl);
        }
        return true;
    }

    /**
     * The from_schedule extra routes the delivered intent to doScheduledPull; the intent is built
     * the same way every time so that PendingIntent matching in startRegister and setAlarm works.
     */
    private static Intent createScheduleIntent(Context context) {
        Intent intent = PushManager.getInstance().buildIntent(context);
        intent.setAction("pull_do_schedule");
        intent.putExtra("from_schedule", true);
        return intent;
    }

    /**
     * The do/while(false) lets break fall through to doPushStart, while return skips it. A null
     * intent or missing extras also reach doPushStart. send_shake reaches it only when the
     * allow_push_service extra is present and changed; enable_change and push_heart_beat never
     * reach it.
     */
    private void handleIntent(Intent intent) {
        do {
            if (intent == null) {
                break;
            }
            Bundle extras = intent.getExtras();
            if (extras == null) {
                break;
            }

            if (extras.getBoolean("from_schedule")) {
                doScheduledPull();
            } else if (extras.getBoolean("send_shake")) // 握手报文发送
            {
                if (pushHelper != null)
                    pushHelper.sendHandShake(getApplicationContext());
                if (!extras.containsKey("allow_push_service"))
                    return;
                NotifyService.restartPush(this, false);
                int allowPush = extras.getInt("allow_push_service");
                if (allowPush == allowPushService)
                    return;

                allowPushService = allowPush;
                if (Logger.debug()) {
                    Logger.d("PushService NotifyService", "mAllowPushServiceEnable = " + allowPushService);
                }
            } else if (extras.getBoolean("enable_change")) {
                NotifyService.restartPush(this, false);
                if (pushHelper != null)
                    pushHelper.sendRegistrations(getApplicationContext());
                return;
            } else {
                if (extras.getBoolean("push_heart_beat")) {
                    if (Logger.debug()) {
                        Logger.d("PushService", "BUNDLE_FROM_PUSH_HEART_BEAT");
                    }
                    NotifyService.restartPush(this, true);
                    if (pushHelper != null)
                        pushHelper.sendHeartBeat(getApplicationContext());
                    return;
                }
            }
        } while (false);

        doPushStart();
    }

    /**
     * schedule pull, should not sync, or may ANR if network error
     */
    private void doScheduledPull() {
        //try to register push first
        tryRegister(this, 3);

        // Pulls at most once per five minutes; without a network it retries in 15 minutes and
        // leaves lastPullTime unchanged.
        if (!pulling) {
            long now = System.currentTimeMillis();
            if (now < lastPullTime + 5 * 60 * 1000L) {
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(this)) {
                scheduleRetry(this);
            } else {
                lastPullTime = now;
                pulling = true;
                long leaveTime = 0;
                // leaveTime stays 0 if the user was never active in this process, is -1 while an
                // activity is current, and is otherwise the seconds since last use, with a minimum
                // of 60.
                if (lastActiveTime > 0) {
                    if (pushManager.getCurrentActivity() != null) {
                        leaveTime = -1;
                    } else {
                        leaveTime = (now - lastActiveTime) / 1000;
                        if (leaveTime <= 0)
                            leaveTime = 60;
                    }
                }
                new ServiceDelayThread(this, leaveTime).start();
            }
        }
    }

    /**
     * When push is not allowed it closes the connection; otherwise it registers every known
     * PushClient with pushHelper.
     */
    private void doPushStart() {

        if (Logger.debug()) {
            Logger.d("PushService NotifyService", "doPushStart mPushApps Contains " + ((pushApps == null) ? 0 : pushApps.size()));
        }

        if (!isPushServiceAllowed()) {
            if (Logger.debug()) {
                Logger.d("PushService NotifyService", "doPushStart Not Allow Push Service Enable");
            }
            try {
                if (pushHelper != null) {
                    pushHelper.closeConnection();
                }
            } catch (Exception e) {
                PushUtil.logException(e);
            }
            return;
        }

        if (pushHelper != null && pushApps != null && !pushApps.isEmpty()) {
            for (Iterator iter = pushApps.values().iterator(); iter.hasNext(); ) {
                PushClient client = (PushClient) iter.next();
                pushToApp(client);
            }
        }
    }

    /**
     * Effectively true only when the value is exactly 1.
     */
    public static boolean isPushServiceAllowed() {
        return allowPushService != 0 && allowPushService == 1;
    }

    /**
     * Builds a PushMessage from the id and receive time and asks the app data whether it was seen.
     * A stored match older than 12 hours is treated as new. Example: the same id arriving 13 hours
     * later is shown again. The built message is always sent to the app data as message 10010.
     */
    private boolean isMessageExisted(long messageId, long receive_time) {
        if (Logger.debug()) {
            Logger.d("PushService NotifyService", "handleMessageExisted");
        }

        PushMessage caculatedPushMessage = pushManager.createCcPushMessage(messageId, receive_time);

        boolean existed = pushManager.hasNotifyMessage(caculatedPushMessage);

        if (existed) {
            PushMessage lastMessageId = pushManager.lookupNotifyMessage(caculatedPushMessage);
            if (lastMessageId != null) {
                if (Logger.debug()) {
                    Logger.d("PushService NotifyService", " messageId.receive_time - lastMessageId.receive_time = " + String.valueOf((caculatedPushMessage.time - lastMessageId.time)));
                }

                if (caculatedPushMessage.time - lastMessageId.time > 12 * 60 * 60 * 1000L) {
                    existed = false;
                }
            }
        }

        Message message = new Message();
        message.what = 10010;
        message.arg1 = 1;
        message.obj = caculatedPushMessage;

        BaseAppData.getAppData().sendMessage(message);

        return existed;
    }

    /**
     * The push_heart_beat extra routes the intent to the heartbeat branch of handleIntent.
     */
    public static Intent createHeartBeatIntent(Context context) {
        Intent intent = PushManager.getInstance().buildIntent(context);
        intent.setAction("push_heart_beat");
        intent.putExtra("push_heart_beat", true);
        return intent;
    }

    /**
     * Returns null instead of propagating an exception from getAppData.
     */
    private static BaseAppData getPushManager() {
        BaseAppData push = null;
        try {
            push = BaseAppData.getAppData();
        } catch (Exception e) {
        }
        return push;
    }

    /**
     * Calls pushHelper.unregister for the given app id; createOrUpdateApp2 uses it for apps whose
     * callbacks are gone.
     */
    private void sendHeartBeat(long appId) {
        if (pushHelper != null) {
            pushHelper.unregister(appId, this);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // delay_time is in minutes: 0 or below becomes 30, 1 or 2 becomes 3, and above 1440
            // becomes 1440. Example: 5000 arms the alarm 24 hours ahead. The wakeup flag picks
            // RTC_WAKEUP or RTC directly, bypassing the hour rule in scheduleAlarm.
            case 1:
                boolean wakeup = false;
                int delayTime = msg.arg1;
                wakeup = msg.arg2 > 0;
                if (delayTime <= 0) {
                    delayTime = 30;
                } else if (delayTime < 3) {
                    delayTime = 3;
                } else if (delayTime > 24 * 60) {
                    delayTime = 24 * 60;
                }
                Logger.d("NotifyService", "delay_time: " + delayTime);

                long wakeTime = System.currentTimeMillis() + delayTime * 60 * 1000L;
                setAlarm(this, wakeTime, wakeup);

                JSONObject json = null;
                if (msg.obj instanceof JSONObject)
                    json = (JSONObject) msg.obj;
                // Source 0 marks a pulled message, which skips the notify-enabled check in
                // handlePushMessage.
                handlePushMessage(json, 0);
                break;
            case 2:
                scheduleRetry(this);
                break;
            case 3:
                //request failed, schedule again
                scheduleRandomAlarm(this);
                break;
            case 4:
                try {
                    List records = (List) msg.obj;
                    // Replaces the list wholesale with the stored records.
                    notifyRecords.clear();
                    notifyRecords.addAll(records);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Rebuilds pushApps from the live callbacks: existing clients are kept, new ones are wrapped
     * in PushMessageCallback, and clients with no live callback are unregistered. doPushStart then
     * registers the result. beginBroadcast and finishBroadcast must pair.
     */
    final void createOrUpdateApp2() {
        if (Logger.debug()) {
            Logger.d("PushService", "createOrUpdateApp() pid:" +
                    android.os.Process.myPid() + " tid:" + android.os.Process.myTid());
        }
        if (appCallbacks == null)
            return;
        try {
            int count = appCallbacks.beginBroadcast();
            if (Logger.debug()) {
                Logger.d("PushService", "Current Apps Count " + count);
            }
            Map tmpApps = new HashMap();
            for (int i = 0; i < count; ++i) {
                AppCallbackItem item = (AppCallbackItem) appCallbacks.getBroadcastItem(i);
                try {
                    long appId = item.getAppId();
                    if (pushApps.containsKey(appId)) {
                        tmpApps.put(appId, pushApps.get(appId));
                        pushApps.remove(appId);
                    } else {
                        PushClient pc = new PushMessageCallback(this, item);
                        tmpApps.put(pc.getAppId(), pc);
                    }
                } catch (RemoteException e) {
                    PushUtil.logException(e);
                    if (item != null) {
                        appCallbacks.unregister(item);
                    }
                }
            }

            // Entries still left in the old map belong to apps with no live callback.
            if (pushApps != null && !pushApps.isEmpty()) {
                for (Object o : pushApps.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    sendHeartBeat((Long) entry.getKey());
                }
                pushApps.clear();
            }
            pushApps = tmpApps;
            appCallbacks.finishBroadcast();
        } catch (Exception e) {
            PushUtil.logException(e);
        }
        doPushStart();
    }

    private void pushToApp(PushClient pc) {
        if (pushHelper != null && pc != null)
            pushHelper.register(pc, this);

    }

    /**
     * Source 1 requires notifications to be enabled. A message needs non-empty "text" and an id of
     * at least 1000, and duplicates are dropped. An in-app alert is tried first, then a
     * notification, and the id is recorded either way.
     */
    void handlePushMessage(JSONObject json, int source) {
        do {
            if (json == null) {
                break;
            }

            if (source == 1 && !pushManager.isNotifyEnabled()) {
                if (Logger.debug()) {
                    Logger.d("PushService NotifyService", "notifyEnable = " + pushManager.isNotifyEnabled());
                }
                break;
            }

            String title = json.optString("text");
            String iconTitle = json.optString("title");

            if (StringUtils.isEmpty(title) || notificationManager == null)
                break;

            int notifyId = json.optInt("id", 0);
            if (notifyId < 1000)
                break;

            long receive_time = System.currentTimeMillis();

            if (isMessageExisted(notifyId, receive_time)) {
                if (Logger.debug()) {
                    Logger.d("PushService NotifyService", "drop exist message ");
                }
                break;
            }

            // 先尝试做应用内弹窗，弹窗成功则不继续做Notification的弹窗
            if (!tryShowInApp(json, title, iconTitle, notifyId)) {
                showNotification(json, title, iconTitle, notifyId);
            }
            //record it:
            try {
                addNotifyRecord(notifyId);
            } catch (Exception e) {
                //in case, never disturb app
            }

        } while (false);
    }

    /**
     * 当前 App 在前后台但没被杀死时，尝试做应用内弹窗
     */
    private boolean tryShowInApp(JSONObject json, String text, String title, int notifyId) {
        if (pushManager == null) {
            return false;
        }

        Activity activity = pushManager.getCurrentActivity();
        if (activity == null || activity instanceof BaseSplashActivity) {
            return false;
        }
        final String HOST = getPackageName();

        if (StringUtils.isEmpty(title)) {
            title = getString(R.string.app_notify_title);
        }

        Intent launchIntent = null;
        long currentTime = System.currentTimeMillis();

        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String time = fmt.format(new Date(currentTime));

        try {
            boolean lightBrowse = json.optInt("preload_article", 0) > 0;
            String openUrl = json.optString("open_url");
            // The check also runs for an empty url, before any app_data handling.
            if (canOpenUrl(openUrl) == false) {
                return false;
            }
            if (StringUtils.isEmpty(openUrl)) {
                JSONObject appData = json.optJSONObject("app_data");
                if (appData != null) {
                    int kind = appData.optInt("t", 0);
                    int subType = appData.optInt("p", 0);
                    long id = appData.optLong("uid", 0);

                    //try to get launch intent
                    if (kind == 1)
                        launchIntent = createLaunchIntent(this, subType, id);

                    if (launchIntent == null) {
                        launchIntent = pushManager.createNavIntent(this, kind, subType, appData, lightBrowse);
                    }

                    if (launchIntent != null && StringUtils.isEmpty(launchIntent.getDataString())) {
                        Uri uri = Uri.parse("ssnotify://common/" + kind + subType + id);
                        launchIntent.setData(uri);
                    }
                }
            } else {
                Uri uri = Uri.parse(openUrl);
                // sslocal urls are normalized by UrlHandlerActivity before being opened with
                // ACTION_VIEW.
                if ("sslocal".equals(uri.getScheme())) {
                    openUrl = UrlHandlerActivity.normalizeScheme(openUrl);
                    uri = Uri.parse(openUrl);
                }
                launchIntent = new Intent();
                launchIntent.setAction(Intent.ACTION_VIEW);
                launchIntent.setData(uri);
                pushManager.onSettingChanged(openUrl, lightBrowse);
            }

            // The last resort is the package's own launch intent.
            if (launchIntent == null) {
                launchIntent = AppUtils.getLaunchIntentForPackage(this, HOST);
            }
            if (launchIntent == null)
                return false;

            // NEW_TASK is required because the intent is started from a non-activity context.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.putExtra("from_notification", true);

            return NewsAlertHelper.showNewsAlert(title, text, time, launchIntent);
        } catch (Exception e) {
            Log.w("NotifyService", "can not get launch intent: " + e);
        }

        return false;
    }

    /**
     * Text longer than 15 characters on API levels above 8 uses the custom notification_text
     * layout with title, text and time. Otherwise it uses the standard title, text, BigTextStyle
     * and large icon. If no launch intent resolves, nothing is posted.
     */
    private void showNotification(JSONObject json, String text, String title, int notifyId) {
        Notification notification = null;
        PendingIntent contentIntent = null;
        Intent launchIntent = null;
        final String HOST = getPackageName();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        if (StringUtils.isEmpty(title)) {
            title = getString(R.string.app_notify_title);
        }
        final long now = System.currentTimeMillis();
        builder.setTicker(title).setSmallIcon(R.drawable.status_icon)
                .setAutoCancel(true);
        // use_led turns on a green light that is on for 1000 ms and off for 2500 ms.
        if (JsonUtils.optBoolean(json, "use_led", false))
            builder.setLights(0xFF00FF00, 1000, 2500);
        final int TITLE_LIMIT = 15;
        boolean multiLine = text.length() > TITLE_LIMIT;

        if (Build.VERSION.SDK_INT > 8 && multiLine) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String ts = fmt.format(new Date(now));

            RemoteViews rv = new RemoteViews(HOST, R.layout.notification_text);
            rv.setTextViewText(R.id.title, title);
            rv.setTextViewText(R.id.text, text);
            rv.setTextViewText(R.id.time, ts);
            notification = builder.build();
            notification.contentView = rv;
        } else {
            Bitmap icon = null;
            Drawable badge = null;
            badge = getResources().getDrawable(R.drawable.icon);
            // The large icon is set only when the resource is a BitmapDrawable; otherwise null is
            // passed.
            if (badge != null && badge instanceof BitmapDrawable) {
                icon = ((BitmapDrawable) badge).getBitmap();
            }
            builder
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text)).setLargeIcon(icon)
                    .setWhen(now);
            notification = builder.build();
        }

        try {
            boolean lightBrowse = json.optInt("preload_article", 0) > 0;
            String openUrl = json.optString("open_url");
            if (StringUtils.isEmpty(openUrl)) {
                JSONObject appData = json.optJSONObject("app_data");
                if (appData != null) {
                    int kind = appData.optInt("t", 0);
                    int subType = appData.optInt("p", 0);
                    long id = appData.optLong("uid", 0);

                    //try to get launch intent
                    if (kind == 1)
                        launchIntent = createLaunchIntent(this, subType, id);

                    if (launchIntent == null) {
                        launchIntent = pushManager.createNavIntent(this, kind, subType, appData, lightBrowse);
                    }

                    if (launchIntent != null && StringUtils.isEmpty(launchIntent.getDataString())) {
                        Uri uri = Uri.parse("ssnotify://common/" + kind + subType + id);
                        launchIntent.setData(uri);
                    }
                }
            } else {
                Uri uri = Uri.parse(openUrl);
                if ("sslocal".equals(uri.getScheme())) {
                    openUrl = UrlHandlerActivity.normalizeScheme(openUrl);
                    uri = Uri.parse(openUrl);
                }
                launchIntent = new Intent();
                launchIntent.setAction(Intent.ACTION_VIEW);
                launchIntent.setData(uri);
                pushManager.onSettingChanged(openUrl, lightBrowse);
            }

            if (launchIntent == null) {
                launchIntent = AppUtils.getLaunchIntentForPackage(this, HOST);
            }
            if (launchIntent == null)
                return;

            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.putExtra("from_notification", true);

            // Request code 0 and flags 0 mean an equal earlier PendingIntent is reused with its
            // old extras; the distinct data URI set above keeps different targets apart.
            contentIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
            notification.contentIntent = contentIntent;
        } catch (Exception e) {
            Log.w("NotifyService", "can not get launch intent: " + e);
            return;
        }

        try {
            // Posting with the "app_notify" tag and notifyId replaces a notification with the same
            // id and lets addNotifyRecord cancel it later.
            notificationManager.notify("app_notify", notifyId, notification);
        } catch (Exception e) {
        }
    }

    /**
     * Handles only targets 1, 3 and 4, and 4 only with a positive id; any other case returns null
     * so the callers fall back to createNavIntent.
     */
    Intent createLaunchIntent(Context context, int launchTo, long id) {
        Intent intent = null;
        switch (launchTo) {
            case 1:
                intent = pushManager.createSomeIntent(context);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from_notification", true);
                break;
            case 3:
                intent = pushManager.createShareIntent(context);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from_notification", true);
                break;
            case 4:
                if (id > 0) {
                    intent = pushManager.createPushIntent(context, id, "", "", 0);
                    intent.putExtra("from_notification", true);
                }
                break;
            default:
                break;
        }
        return intent;
    }

}
