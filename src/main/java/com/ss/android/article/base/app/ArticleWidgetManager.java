package com.ss.android.article.base.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.sdk.app.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the home-screen article widgets (ArticleWidgetProvider): keeps the newest articles of the
 * "__all__" feed, pages through them four at a time, reloads them on a tap on refresh and on an
 * alarm (at most every 30 minutes, otherwise every 6 hours). Where collection widgets exist the
 * list variant (ListWidgetManager) shows them in a scrolling list instead of pages.
 */
public class ArticleWidgetManager implements HandlerCallback {

    static final String ACTION_REFRESH = "com.ss.android.article.widget.action.REFRESH";
    static final String ACTION_BACKWARD = "com.ss.android.article.widget.action.BACKWARD";
    static final String ACTION_FORWARD = "com.ss.android.article.widget.action.FORWARD";
    static final String ACTION_FETCH_LIST = "com.ss.android.article.widget.action.FETCH_LIST";

    static ArticleWidgetManager instance;

    final Context context;

    /** The row slots of a page; their number is the page size. */
    final int[] listItemIds = new int[] {R.id.list_item_0, R.id.list_item_1, R.id.list_item_2, R.id.list_item_3};
    final int[] titleIds = new int[] {R.id.item_title_0, R.id.item_title_1, R.id.item_title_2, R.id.item_title_3};
    final int[] sourceIds = new int[] {R.id.item_source_0, R.id.item_source_1, R.id.item_source_2, R.id.item_source_3};
    final int[] mediaMarkIds = new int[] {R.id.media_mark_0, R.id.media_mark_1, R.id.media_mark_2, R.id.media_mark_3};
    final int[] commentCountIds = new int[] {R.id.comment_count_0, R.id.comment_count_1, R.id.comment_count_2,
            R.id.comment_count_3};
    final int[] publishTimeIds = new int[] {R.id.publish_time_0, R.id.publish_time_1, R.id.publish_time_2,
            R.id.publish_time_3};

    /** The article cells shown (ArticleEntry), newest first. */
    final List items = new ArrayList();
    final SafeHandler handler = new SafeHandler(Looper.getMainLooper(), this);
    final TimeFormatter timeFormatter;
    final String commentFormat;

    long lastRefreshTime;
    int requestId;
    /** Request id of the last load that was no retry; up to 3 retries follow an empty result. */
    int loadedRequestId;
    boolean loading;

    protected ArticleWidgetManager(Context context) {
        this.context = context;
        timeFormatter = new TimeFormatter(context);
        commentFormat = context.getString(R.string.widget_comment_fmt);
    }

    public static synchronized ArticleWidgetManager getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = Build.VERSION.SDK_INT >= 11 ? new ListWidgetManager(appContext)
                    : new ArticleWidgetManager(appContext);
        }
        return instance;
    }

    int getPageCount() {
        return (items.size() + listItemIds.length - 1) / listItemIds.length;
    }

    int[] getWidgetIds(AppWidgetManager manager) {
        return manager.getAppWidgetIds(new ComponentName(context, ArticleWidgetProvider.class));
    }

    /** The app has just fetched the feed: the widgets take it from the cache. */
    public void onResume(Context context) {
        if (getWidgetIds(AppWidgetManager.getInstance(this.context)).length > 0) {
            loadFeed(true, false);
        }
    }

    /** The widgets were added or need drawing again. */
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        if (items.isEmpty()) {
            loadFeed(false, false);
        }
        for (int id : appWidgetIds) {
            updatePage(manager, id, 0);
        }
    }

    /** Refresh tapped: with focusRefresh the feed is fetched again, else page 0 is shown. */
    public void refreshWidget(Context context, int appWidgetId, boolean focusRefresh) {
        if (focusRefresh || items.isEmpty()) {
            loadFeed(false, true);
        }
        updatePage(AppWidgetManager.getInstance(this.context), appWidgetId, 0);
    }

    public void onPrevPage(Context context, int appWidgetId, int pageId, int pageCount) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this.context);
        if (items.isEmpty()) {
            loadFeed(false, true);
            updatePage(manager, appWidgetId, 0);
        } else if (getPageCount() != pageCount) {
            // The widget shows a page of an older list.
            updatePage(manager, appWidgetId, 0);
        } else if (pageId - 1 >= 0) {
            updatePage(manager, appWidgetId, pageId - 1);
        }
    }

    public void onNextPage(Context context, int appWidgetId, int pageId, int pageCount) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this.context);
        int realCount = getPageCount();
        if (items.isEmpty()) {
            loadFeed(false, true);
            updatePage(manager, appWidgetId, 0);
        } else if (realCount != pageCount) {
            updatePage(manager, appWidgetId, 0);
        } else if (pageId + 1 < realCount) {
            updatePage(manager, appWidgetId, pageId + 1);
        }
    }

    /**
     * The alarm: after a refresh in the last 30 minutes it only checks again in an hour;
     * otherwise it fetches and sets the 6-hour alarm.
     */
    public void onPeriodicUpdate(Context context) {
        long now = System.currentTimeMillis();
        if (lastRefreshTime + 30 * 60 * 1000L > now) {
            scheduleAlarm(now + 60 * 60 * 1000L, true);
        } else {
            scheduleAlarm(now + 6 * 60 * 60 * 1000L, true);
            loadFeed(false, false);
        }
    }

    /** Sets the hourly alarm unless one is set already. */
    public void scheduleHourly(Context context) {
        scheduleAlarm(System.currentTimeMillis() + 60 * 60 * 1000L, false);
    }

    public void cancelAlarm(Context context) {
        handler.removeCallbacksAndMessages(null);
        loading = false;
        AlarmManager alarm = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = alarmIntent(0);
        alarm.cancel(pi);
        pi.cancel();
    }

    private PendingIntent alarmIntent(int flags) {
        Intent intent = new Intent(context, ArticleWidgetProvider.class);
        intent.setAction(ACTION_FETCH_LIST);
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }

    void scheduleAlarm(long time, boolean override) {
        if (!override && alarmIntent(PendingIntent.FLAG_NO_CREATE) != null) {
            return;
        }
        PendingIntent pi = alarmIntent(0);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pi);
        alarm.set(AlarmManager.RTC, time, pi);
    }

    /**
     * Starts a fetch of the feed unless one runs. localOnly reads the cache only; so does a fetch
     * without network or within 30 s of the last one.
     */
    void loadFeed(boolean localOnly, boolean visible) {
        loadFeed(localOnly, visible, false);
    }

    void loadFeed(boolean localOnly, boolean visible, boolean isRetry) {
        if (loading) {
            return;
        }
        boolean skipNetwork = localOnly || !NetworkUtils.isNetworkAvailable(context)
                || System.currentTimeMillis() - lastRefreshTime < 30000L;
        requestId++;
        if (!isRetry) {
            loadedRequestId = requestId;
        }
        loading = true;
        updateAll();
        FetchResult request = new FetchResult(requestId, "__all__", skipNetwork, 0, 0, 25, false, false,
                visible ? "widget_m" : "widget", null);
        new ArticleQueryTask(context, handler, request).start();
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg.what == 10 || msg.what == 11) && msg.obj instanceof FetchResult) {
            onFeedLoaded(msg.what == 10, (FetchResult) msg.obj);
        }
    }

    void onFeedLoaded(boolean success, FetchResult result) {
        if (result.categoryId != requestId) {
            return;
        }
        loading = false;
        if (success && result.items != null && !result.items.isEmpty()) {
            if (!result.isLocal) {
                lastRefreshTime = System.currentTimeMillis();
            }
            items.clear();
            for (Object entry : result.items) {
                if (entry instanceof ArticleEntry && ((ArticleEntry) entry).isArticle()) {
                    items.add(entry);
                }
            }
        } else if (items.isEmpty() && requestId < loadedRequestId + 3 && NetworkUtils.isNetworkAvailable(context)) {
            loadFeed(false, false, true);
        }
        updateAll();
    }

    void updateAll() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int id : getWidgetIds(manager)) {
            updatePage(manager, id, 0);
        }
    }

    private PendingIntent broadcast(String action, int appWidgetId, int pageId, int pageCount) {
        Intent intent = new Intent(context, ArticleWidgetProvider.class);
        intent.setAction(action);
        // The data keeps the intents of different widgets and actions apart.
        intent.setData(Uri.parse("ssarticlewidget://" + action + "/" + appWidgetId));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra("page_id", pageId);
        intent.putExtra("page_count", pageCount);
        intent.putExtra("refresh_mode", true);
        return PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    void updatePage(AppWidgetManager manager, int appWidgetId, int pageId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        int pageCount = getPageCount();
        PendingIntent refresh = broadcast(ACTION_REFRESH, appWidgetId, 0, pageCount);
        views.setOnClickPendingIntent(R.id.refresh, refresh);
        views.setViewVisibility(R.id.refresh, loading ? View.INVISIBLE : View.VISIBLE);
        views.setViewVisibility(R.id.progress, loading ? View.VISIBLE : View.INVISIBLE);
        views.setViewVisibility(R.id.error_info, items.isEmpty() && !loading ? View.VISIBLE : View.INVISIBLE);
        views.setOnClickPendingIntent(R.id.error_info, refresh);
        try {
            bindPageViews(manager, appWidgetId, pageId, views, pageCount);
        } catch (Exception e) {
            Logger.w("ArticleWidgetManager", "update widget exception: " + e);
        }
    }

    /** Fills the page's row slots and its paging buttons, and hands the views to the widget. */
    protected void bindPageViews(AppWidgetManager manager, int appWidgetId, int pageId, RemoteViews views,
            int pageCount) {
        views.setOnClickPendingIntent(R.id.backward, broadcast(ACTION_BACKWARD, appWidgetId, pageId, pageCount));
        views.setOnClickPendingIntent(R.id.forward, broadcast(ACTION_FORWARD, appWidgetId, pageId, pageCount));
        views.setBoolean(R.id.backward, "setEnabled", pageId > 0);
        views.setBoolean(R.id.forward, "setEnabled", pageId + 1 < pageCount);
        int first = pageId * listItemIds.length;
        for (int i = 0; i < listItemIds.length; i++) {
            int index = first + i;
            if (index >= items.size()) {
                views.setViewVisibility(listItemIds[i], View.INVISIBLE);
                continue;
            }
            views.setViewVisibility(listItemIds[i], View.VISIBLE);
            ArticleEntry item = (ArticleEntry) items.get(index);
            if (item == null || item.article == null) {
                continue;
            }
            Intent detail = new Intent(context, DetailActivity.class);
            detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detail.putExtra("view_single_id", true);
            detail.putExtra("detail_source", "click_widget");
            detail.putExtra("item_id", item.article.itemId);
            int requestCode = (int) (item.article.itemId & Integer.MAX_VALUE);
            views.setOnClickPendingIntent(listItemIds[i], PendingIntent.getActivity(context, requestCode, detail,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            bindItem(views, item, titleIds[i], sourceIds[i], commentCountIds[i], mediaMarkIds[i], publishTimeIds[i]);
        }
        manager.updateAppWidget(appWidgetId, views);
    }

    /** Shows one article in a row: title, source, comments, time and a picture or video mark. */
    public void bindItem(RemoteViews views, ArticleEntry item, int title, int source, int commentCount,
            int mediaMark, int publishTime) {
        if (item == null || item.article == null) {
            return;
        }
        ArticleItem article = item.article;
        views.setTextViewText(title, article.title);
        views.setTextViewText(source, article.source);
        views.setTextViewText(commentCount, String.format(commentFormat, article.commentTotal));
        views.setTextViewText(publishTime, timeFormatter.formatTime(article.behotTime * 1000L));
        int markId = 0;
        if (article.hasImage) {
            markId = R.drawable.ic_mark_pic;
        }
        if (article.imageList != null && article.imageList.size() > 1) {
            markId = R.drawable.ic_mark_pic_many;
        }
        if (article.hasVideo) {
            markId = R.drawable.ic_mark_video;
        }
        if (markId > 0) {
            views.setImageViewResource(mediaMark, markId);
            views.setViewVisibility(mediaMark, View.VISIBLE);
        } else {
            views.setViewVisibility(mediaMark, View.GONE);
        }
    }

    protected int getLayoutId() {
        return R.layout.article_appwidget;
    }
}
