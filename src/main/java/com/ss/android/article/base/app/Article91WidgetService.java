/*
 * Serves article lists to Article91Widget on its own HandlerThread through a Messenger. A what-1
 * request that carries replyTo makes fetchList load articles, first without and then with the
 * network. The result is encoded with Article91Widget.encodeArticleList and sent back as what 2
 * together with lastFetchTime. lastFetchTime persists across requests in this service instance.
 */
package com.ss.android.article.base.app;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.ss.android.common.app.ServiceHook;
import com.ss.android.common.app.ServiceHooks;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;

import java.util.List;

public class Article91WidgetService extends Service implements HandlerCallback {
    private Looper looper;
    private Messenger messenger;

    long lastFetchTime;

    public Article91WidgetService() {
        this.lastFetchTime = 0;
    }

    /**
     * refresh=true asks from behot time 0; otherwise from lastTime. Automatic requests use a
     * separate source tag, and null is returned when loadArticles reports failure.
     */
    private FetchResult buildRequest(boolean refresh, long lastTime, boolean auto) {
        long behotTime = refresh ? 0 : lastTime;
        String source = auto ? "widget_m" : "widget";
        FetchResult result = new FetchResult(0, "__all__", refresh, behotTime,
                0, 25, false, false, source, null);
        boolean success = ArticleQueryTask.loadArticles(this, result);
        return success ? result : null;
    }

    /**
     * The first load gives minTime as the starting point. When online, a second request is
     * returned only if it has items and is a refresh, stamping lastFetchTime with now. Otherwise
     * the first load is repeated, and its lastTime, capped at now, becomes lastFetchTime.
     */
    private List fetchList(boolean auto) {
        boolean network_available = NetworkUtils.isNetworkAvailable(this);
        long now = System.currentTimeMillis();

        FetchResult cache = buildRequest(true, 0, auto);
        long last_time = hasItems(cache) ? cache.minTime : 0;
        if (network_available) {
            FetchResult request = buildRequest(false, last_time, auto);
            if (hasItems(request) && request.isRefresh) {
                lastFetchTime = System.currentTimeMillis();
                return request.items;
            }
            cache = buildRequest(true, 0, auto);
        }
        if (hasItems(cache)) {//从缓存中加载出数据
            long check_time = cache.lastTime;
            if (check_time > 0) {
                lastFetchTime = check_time;
                if (lastFetchTime > now) {
                    lastFetchTime = now;
                }
            }
        }
        return cache != null ? cache.items : null;
    }

    /**
     * Always replies, even with nothing to send: a null encoding leaves msg.obj unset, which the
     * widget treats as an empty result.
     */
    private void sendList(Messenger replyTo, boolean auto) {
        List list = fetchList(auto);
        byte[] data = Article91Widget.encodeArticleList(list);
        // 2: reply carrying the article list
        Message msg = Message.obtain(null, 2);
        try {
            if (data != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("last_fetch_time", lastFetchTime);
                bundle.putByteArray("list_data", data);
                msg.obj = bundle;
            }
            replyTo.send(msg);
        } catch (Exception e) {
        }
    }

    private boolean hasItems(FetchResult result) {
        return (result != null) && (result.items != null) && !result.items.isEmpty();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 1: refresh request from the widget
            case 1:
                // Requests without replyTo are ignored, since there is nowhere to send the list.
                if (msg.replyTo != null) {
                    sendList(msg.replyTo, msg.arg1 == 1);
                }
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("Article91WidgetService", "onBind" + this);
        return this.messenger.getBinder();
    }

    @Override
    public void onCreate() {
        Logger.debug("Article91WidgetService", "onCreate " + this);

        ServiceHook monitor = ServiceHooks.getHook();
        if (monitor != null) {
            monitor.onServiceCreate(this);
        }

        // Fetching runs on this thread rather than the main thread; onDestroy quits its looper.
        HandlerThread thread = new HandlerThread("Article91WidgetService");
        thread.start();
        this.looper = thread.getLooper();
        SafeHandler handler = new SafeHandler(this.looper, this);
        this.messenger = new Messenger(handler);
    }

    @Override
    public void onDestroy() {
        if (this.looper != null) {
            this.looper.quit();
        }
    }
}
