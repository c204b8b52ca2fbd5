/*
 * Drives a home-screen article widget that shows four articles per page, built as RemoteViews and
 * pushed through a DxWidgetManager. One shared instance holds the loaded article list. loadFeed
 * starts an ArticleQueryTask whose FetchResult comes back through the main-looper handler to
 * handleMessage and onFeedLoaded, which filter the entries and start the client service with
 * action 106. Page buttons, refresh and alarm wake-ups are PendingIntents to
 * ArticleWidgetClientService, each tagged with an action_type and a matching data URI. The loading
 * flag and requestId tie each fetch to its reply, so only the reply to the latest request is
 * applied.
 */
package com.ss.android.article.base.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.dianxinos.launcher2.dxwidget.DxWidgetManager;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.sdk.app.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 使用Remote Views 来实现前后翻页
 */

public class ArticleWidgetManager2 implements HandlerCallback {
	/**
	 * Created lazily by getInstance; every widget shares this one list and state.
	 */
	static ArticleWidgetManager2 instance;
	
	final Context context;
	
	/**
	 * These are parallel arrays: index i names the views of the i-th row on a page, so their
	 * shared length of four is the page size used by getPageCount and bindPageViews.
	 */
	final int[] listItemIds = new int[] {R.id.list_item_0,
	    R.id.list_item_1, R.id.list_item_2, R.id.list_item_3, };
	final int[] titleIds = new int[] {R.id.item_title_0, R.id.item_title_1,
	    R.id.item_title_2, R.id.item_title_3, };
	final int[] sourceIds = new int[] {R.id.item_source_0,
	    R.id.item_source_1, R.id.item_source_2, R.id.item_source_3, };
	final int[] mediaMarkIds = new int[] {R.id.media_mark_0,
	    R.id.media_mark_1, R.id.media_mark_2, R.id.media_mark_3, };
	final int[] commentCountIds = new int[] {R.id.comment_count_0,
	    R.id.comment_count_1, R.id.comment_count_2, R.id.comment_count_3, };
	final int[] publishTimeIds = new int[] {R.id.publish_time_0,
	    R.id.publish_time_1,
	    R.id.publish_time_2,
	    R.id.publish_time_3, };

	/**
	 * Articles kept after filtering in onFeedLoaded, in display order; replaced wholesale on each
	 * non-empty successful load.
	 */
	final List items = new ArrayList();
	/**
	 * Created on the main looper with this object as its callback, so fetch replies are handled
	 * through handleMessage.
	 */
	final SafeHandler handler = new SafeHandler(Looper.getMainLooper(), this);
	
	TimeFormatter appHelper;
	String commentFormat;

	/**
	 * Time of the last accepted network refresh; loadFeed skips a network refresh within 30
	 * seconds of it, and checkRefresh only waits within 30 minutes of it.
	 */
	long lastRefreshTime = 0;

	/**
	 * requestId of the last load that was not a retry; onFeedLoaded allows retries while requestId
	 * stays below this plus three.
	 */
	int loadedRequestId = 0;
	/**
	 * Incremented on each started load and passed as the FetchResult category id, which
	 * onFeedLoaded compares to drop stale replies.
	 */
	int requestId = 0;

	/**
	 * Set when a load starts and cleared when its reply arrives or by cancelScheduledUpdate; while
	 * set, loadFeed starts nothing and the widget shows the progress view instead of the refresh
	 * button.
	 */
	boolean loading = false; // 正在加载
	
	/**
	 * Trigger time of the alarm last set by scheduleAlarm, or 0 after cancelScheduledUpdate.
	 */
	long scheduledTime = 0;

	protected ArticleWidgetManager2(Context context) {
		this.context = context;
		appHelper = new TimeFormatter(context);
		commentFormat = this.context.getString(R.string.widget_comment_fmt);
	}
	
	/**
	 * Keeps the application context rather than the caller's, so the shared instance does not hold
	 * on to an activity or service; synchronized so concurrent first calls create one instance.
	 */
	public synchronized static ArticleWidgetManager2 getInstance(Context context) {
		if (instance == null) {
			instance = new ArticleWidgetManager2(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * Ceiling division by the page size: 9 items give (9 + 3) / 4 = 3 pages, 8 give 2, and an
	 * empty list gives 0.
	 */
	int getPageCount() {
		return (items.size() + listItemIds.length - 1) / listItemIds.length;
	}
	
	/**
	 * pageId and pageCount come from the tapped button's intent; with no items it starts a load
	 * instead of paging.
	 */
	public void showPreviousPage(Context context, int appWidgetId, int pageId, int pageCount, DxWidgetManager mm) {
		if (items.isEmpty()) {
			refreshPage(true);
		} else {
			if (getPageCount() != pageCount) { // 尚未获得最新的page count
				// A count mismatch means the list changed since the buttons were bound, so the
				// page id may point at other items and page 0 is drawn instead.
				updatePage(mm, appWidgetId, 0);
			} else {
				int newPageId = pageId - 1;
				// On page 0 nothing is redrawn, matching the disabled backward button.
				if (newPageId >= 0) {
					updatePage(mm, appWidgetId, newPageId);
				}
			}
		}
	}
	
	/**
	 * Starts a load and redraws page 0 at once; since loadFeed sets loading, this redraw shows the
	 * progress view until a later update.
	 */
	public void refreshWidget(Context context, int appWidgetId, DxWidgetManager mm, boolean showLoading) {
		refreshPage(showLoading);
		updatePage(mm, appWidgetId, 0);
	}

	void scheduleUpdate(Context context, long schedule) {
		scheduleAlarm(context, schedule, true);
	}

	/**
	 * Sets a one-shot RTC alarm that starts the client service with action 104. With override
	 * false, an existing alarm is kept when no time is recorded or the recorded time is still
	 * ahead; once that time has passed, it is replaced.
	 */
	void scheduleAlarm(Context context, long scheduleTime, boolean override) {
		Intent intent = new Intent(this.context, ArticleWidgetClientService.class);
		intent.setAction("android.appwidget.action.WidgetClientService");
		intent.putExtra("action_type", 104);
		// The data URI with request code 0 identifies this PendingIntent, so the FLAG_NO_CREATE
		// lookup and cancelScheduledUpdate find the same one.
		intent.setData(Uri.parse("ssarticleaction://actiontype/104"));
		
		if (!override && (scheduledTime == 0 || scheduledTime > System.currentTimeMillis())) {
			if (PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null) {
				return;
			}
		}

		PendingIntent pi = PendingIntent.getService(context, 0, intent, 0);
		if (pi == null) {
			return;
		}
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(pi);
		alarm.set(AlarmManager.RTC, scheduleTime, pi);
		this.scheduledTime = scheduleTime;

		SimpleDateFormat myFmt = null;
		try {
			myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} catch (Exception e) {}
		if (myFmt != null) {
			Logger.info("ArticleWidgetManager", "re-schedule article dxwidget ("
			    + myFmt.format(new Date()) + ") " + myFmt.format(new Date(scheduleTime)));
		}
	}
	
	/**
	 * Loads only when nothing is cached, then draws page 0 for each given widget id; with an empty
	 * list that draw shows the progress view.
	 */
	public void updateWidgets(Context context, DxWidgetManager mm, int[] appWidgetIds) {
		if (items.isEmpty()) {
			refreshPage(false);
		}

		for (int id : appWidgetIds) {
			updatePage(mm, id, 0);
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Both codes are handled as a successful load; other codes are ignored.
		case 10:
		case 11:
			if (msg.obj instanceof FetchResult) {
				onFeedLoaded(true, (FetchResult) msg.obj);
			}
			break;
		}
	}

	void bindItemViews(RemoteViews views, ArticleEntry item, 
	    int title, int source, int commentCount, int mediaMarkId, int publishTime) {
		// Rows without an article keep whatever the layout or an earlier binding put there.
		if (item == null || item.article == null) {
			return;
		}
		ArticleItem article = item.article;
		views.setTextViewText(title, article.title);
		views.setTextViewText(source, article.source);
		views.setTextViewText(commentCount, String.format(commentFormat, article.commentTotal));
		// behotTime is in seconds, formatTime takes milliseconds.
		views.setTextViewText(publishTime, appHelper.formatTime(article.behotTime * 1000L));
		// Later checks override earlier ones, so video wins over many pictures, which wins over
		// one picture: an article with hasImage and three images gets ic_mark_pic_many unless
		// hasVideo is set.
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
		// With no mark the view is GONE rather than INVISIBLE, so it takes no space.
		if (markId > 0) {
			views.setImageViewResource(mediaMarkId, markId);
			views.setViewVisibility(mediaMarkId, View.VISIBLE);
		} else {
			views.setViewVisibility(mediaMarkId, View.GONE);
		}
	}

	/**
	 * Builds a fresh RemoteViews for the whole widget each time, sets the refresh, progress and
	 * error views from loading and items, then hands off to bindPageViews, which pushes it.
	 */
	void updatePage(DxWidgetManager mm, int appWidgetId, int pageId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());

		int pageCount = getPageCount();
		Logger.debug("ArticleWidgetManager", "doUpdate: " + appWidgetId + " "
		    + pageId + "/" + pageCount + " " + loading);

		Intent intent = new Intent(context, ArticleWidgetClientService.class);
		intent.setAction("android.appwidget.action.WidgetClientService");
		intent.setData(Uri.parse("ssarticleaction://actiontype/101"));
		intent.putExtra("action_type", 101);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent.putExtra("page_count", pageCount);
		// Request code appWidgetId gives each widget its own refresh intent, and
		// FLAG_UPDATE_CURRENT updates its page_count extra.
		PendingIntent pendingIntent = PendingIntent.getService(context, appWidgetId, intent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		views.setOnClickPendingIntent(R.id.refresh, pendingIntent);
		
		int refreshStatus = loading ? View.INVISIBLE : View.VISIBLE;
		int progressStatus = loading ? View.VISIBLE : View.INVISIBLE;
		
		views.setViewVisibility(R.id.refresh, refreshStatus);
		views.setViewVisibility(R.id.progress, progressStatus);
		
		if (items.isEmpty() && !loading) { // 绑定错误按钮
			views.setViewVisibility(R.id.error_info, View.VISIBLE);
		} else {
			views.setViewVisibility(R.id.error_info, View.INVISIBLE);
		}
		// The error view shows only when nothing is loaded and no load is running, and tapping it
		// sends the same action 101 intent as the refresh button.
		views.setOnClickPendingIntent(R.id.error_info, pendingIntent);
		
		bindPageViews(mm, appWidgetId, pageId, views, pageCount);
	}

	/**
	 * Wires the paging buttons and the four rows for pageId, then pushes the views to the widget.
	 */
	protected void bindPageViews(DxWidgetManager mm, int appWidgetId, int pageId, RemoteViews views, int pageCount) {
		// Index of the page's first item; page 2 starts at item 8.
		int pageIndex = pageId * listItemIds.length;

		//backward
		Intent intent = new Intent(context, ArticleWidgetClientService.class);
		intent.setAction("android.appwidget.action.WidgetClientService");
		intent.setData(Uri.parse("ssarticleaction://actiontype/103"));
		intent.putExtra("action_type", 103);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent.putExtra("page_id", pageId);
		intent.putExtra("page_count", pageCount);
		// Backward and forward share request code appWidgetId but differ in data URI (103 versus
		// 102), so they stay separate PendingIntents instead of one overwriting the other's
		// extras.
		PendingIntent pendingIntent = PendingIntent.getService(context, appWidgetId, intent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.backward, pendingIntent);

		//forward
		intent = new Intent(context, ArticleWidgetClientService.class);
		intent.setAction("android.appwidget.action.WidgetClientService");
		intent.setData(Uri.parse("ssarticleaction://actiontype/102"));
		intent.putExtra("action_type", 102);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent.putExtra("page_id", pageId);
		intent.putExtra("page_count", pageCount);
		pendingIntent = PendingIntent.getService(context, appWidgetId, intent,
		    PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.forward, pendingIntent);

		// pageId 0 disables backward; with 3 pages, pageId 2 disables forward.
		boolean enableBackward = pageId > 0;
		boolean enableForward = pageId + 1 < pageCount;

		views.setBoolean(R.id.backward, "setEnabled", enableBackward);
		views.setBoolean(R.id.forward, "setEnabled", enableForward);

		for (int i = 0; i < listItemIds.length; i ++) {
			int itemAt = pageIndex + i;
			// Rows past the end are hidden but keep their space, so a short last page keeps its
			// layout.
			if (itemAt >= items.size()) {
				views.setViewVisibility(listItemIds[i], View.INVISIBLE);
				continue;
			} else {
				views.setViewVisibility(listItemIds[i], View.VISIBLE);
			}
			ArticleEntry item = (ArticleEntry) items.get(itemAt);
			if (item == null || item.article == null) {
				continue;
			}
			ArticleItem article = item.article;
			Intent mainIntent = new Intent(context, DetailActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainIntent.putExtra("view_single_id", true);
			mainIntent.putExtra("detail_source", "click_widget");
			mainIntent.putExtra("item_id", article.itemId);
			// Masking to the low 31 bits turns the long item id into a non-negative request code;
			// request codes, unlike extras, keep the PendingIntents of different rows apart.
			int requestId = (int) (article.itemId & Integer.MAX_VALUE);
			pendingIntent = PendingIntent.getActivity(context, requestId, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(listItemIds[i], pendingIntent);
			bindItemViews(views, item, titleIds[i] , sourceIds[i] , commentCountIds[i], 
					mediaMarkIds[i], publishTimeIds[i]);
		}

		// A failed push is logged and dropped, so callers looping over widgets carry on.
		try {
			mm.updateAppWidget(appWidgetId, views);
		} catch (Exception e) {
			Logger.warn("ArticleWidgetManager", "updateAppWidget exception: " + e);
		}
	}

	/**
	 * Redraws page 0 for each id without starting a load.
	 */
	void updateWidgetIds(DxWidgetManager mm, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            updatePage(mm, id, 0);
        }
    }

	/**
	 * Foreground, non-retry load; showToast becomes loadFeed's visible flag, which only picks the
	 * "widget_m" source.
	 */
	void refreshPage(boolean showToast) {
		loadFeed(false, showToast, false);
	}

	/**
	 * Replies whose category id differs from the current requestId are dropped, so only the newest
	 * load clears loading.
	 */
	void onFeedLoaded(boolean success, FetchResult fetchResult) {
		if (fetchResult == null || fetchResult.categoryId != requestId) {
			return;
		}

		loading = false;
		// An empty or failed reply leaves the old list in place.
		if (success && fetchResult.items != null && !fetchResult.items.isEmpty()) {
			if (!fetchResult.isVisible && !fetchResult.isLocal) {
				resetRefreshTimer();
			}
			items.clear();
			for (ArticleEntry entry: fetchResult.items) {
				// Only entries reporting isArticle are kept.
				if (entry.isArticle()) {
					items.add(entry);
				}
			}
		} else if (items.isEmpty() && requestId < loadedRequestId + 3
		    && NetworkUtils.isNetworkAvailable(context)) { // 最后一次没有加载出内容, 重试不超过3次
			// Retries only while nothing is shown and the network is up; loading was cleared
			// above, so this call is not skipped. Example: a load with requestId 5 sets
			// loadedRequestId to 5, failures retry as 6, 7 and 8, and a failed 8 stops because 8 <
			// 5 + 3 is false.
			loadFeed(false, false, true);
		}

		// Action 106 goes out after every accepted reply, whether it filled the list, failed or
		// started a retry.
		Intent intent = new Intent(context, ArticleWidgetClientService.class);
		intent.setAction("android.appwidget.action.WidgetClientService");
		intent.setData(Uri.parse("ssarticleaction://actiontype/106"));
		intent.putExtra("action_type", 106);
		context.startService(intent);
	}

	/**
	 * backgroundService lets it skip a load that can only fail offline, visible only chooses the
	 * source tag, and isRetry leaves loadedRequestId alone so retries count toward the limit.
	 */
	void loadFeed(boolean backgroundService, boolean visible, boolean isRetry) {
		if (loading) {
			return;
		}

		// Also set below for any load within 30 seconds of lastRefreshTime, then passed into the
		// FetchResult.
		boolean forceSkipRefresh = !NetworkUtils.isNetworkAvailable(context);
		// 后台更新时，当前内容不为空，且无网络，不再去更新
		if (backgroundService && !items.isEmpty() && forceSkipRefresh) {
			return;
		}
		
		// The new requestId is stamped into the FetchResult so onFeedLoaded can match the reply.
		requestId++;
		if (!isRetry) {
			loadedRequestId = requestId;
		}
		loading = true;

		// Example: a load 10 seconds after the last refresh sets the flag, since 10000 < 30000.
		if (!forceSkipRefresh && System.currentTimeMillis() - lastRefreshTime < 30000L) {
			forceSkipRefresh = true;
		}
		String source = (visible ? "widget_m" : "widget");

		FetchResult fr = new FetchResult(requestId, "__all__",
		    forceSkipRefresh, 0, 0, 25, false, false, source, null);
		new ArticleQueryTask(context, handler, fr).start();
	}

	/**
	 * Resetting the timer first pushes the long alarm out, and a checkRefresh within 30 minutes
	 * will only wait.
	 */
	void refreshAll() {
		resetRefreshTimer();
		refreshPage(false);
	}

	public void cancelScheduledUpdate(Context context) {
		// Pending fetch results are dropped too, so loading is cleared to allow the next load.
		handler.removeCallbacksAndMessages(null);
		loading = false;

		// Built to match scheduleAlarm's intent and request code 0, so the alarm set there is the
		// one cancelled.
		Intent intent = new Intent(this.context, ArticleWidgetClientService.class);
		intent.setAction("android.appwidget.action.WidgetClientService");
		intent.putExtra("action_type", 104);
		intent.setData(Uri.parse("ssarticleaction://actiontype/104"));
		PendingIntent pi = PendingIntent.getService(context, 0, intent, 0);
		AlarmManager alarm = (AlarmManager) context
		    .getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(pi);
		pi.cancel();
		// With 0 recorded and the PendingIntent cancelled, the next scheduleAlarm sets a new alarm
		// even without override.
		scheduledTime = 0;
	}
	
	/**
	 * Mirrors showPreviousPage: loads when empty, draws page 0 when the caller's page count is
	 * stale, and ignores a step past the last page.
	 */
	public void showNextPage(Context context, int appWidgetId, int pageId, int pageCount, DxWidgetManager mm) {
		if (items.isEmpty()) {
			refreshPage(true);
		} else {
			int realCount = getPageCount();
			if (realCount != pageCount) {
				updatePage(mm, appWidgetId, 0);
			} else {
				int newPageId = pageId + 1;
				if (newPageId < realCount) {
					updatePage(mm, appWidgetId, newPageId);
				}
			}
		}

	}

	/**
	 * Marks now as the last refresh and moves the periodic alarm six hours out.
	 */
	void resetRefreshTimer() {
		lastRefreshTime = System.currentTimeMillis();
		scheduleLongUpdate(context);
	}

	// 30分钟内刷新过则一小时后再检查, 否则立即刷新并重新设置长间隔alarm
	void checkRefresh(Context context) {
		long now = System.currentTimeMillis();
		// Example: a refresh 20 minutes ago only sets a one-hour alarm, while one 40 minutes ago
		// triggers a reload.
		if (lastRefreshTime + 30 * 60 * 1000L > now) {
			// 1 hr
			scheduleUpdate(context, now + 1 * 60 * 60 * 1000);
		} else {
			scheduleLongUpdate(context);
			// backgroundService is true, so this load is skipped when articles are shown and the
			// network is down.
			loadFeed(true, false, false);
		}
	}
	
	/**
	 * Layout that updatePage builds its RemoteViews from; protected so a subclass can swap it.
	 */
	protected int getLayoutId() {
		return R.layout.article_appwidget;
	}

	/**
	 * Does not override, so an alarm already pending for a future time is left as it is.
	 */
	void scheduleHourlyUpdate(Context context) {
		scheduleAlarm(context, System.currentTimeMillis() + 60 * 60 * 1000,
		    false);
	}
	
	/**
	 * Replaces any pending alarm with one six hours from now.
	 */
	void scheduleLongUpdate(Context context) {
		scheduleUpdate(context, System.currentTimeMillis() + 6 * 60 * 60 * 1000L);
	}

	/**
	 * Only asks the client service, with action 105, to refresh; no load starts here.
	 */
	public void requestRefresh(Context context) {
		Intent intent = new Intent(this.context, ArticleWidgetClientService.class);
		intent.setAction("android.appwidget.action.WidgetClientService");
		intent.setData(Uri.parse("ssarticleaction://actiontype/105"));
		intent.putExtra("action_type", 105);
		this.context.startService(intent);

	}

}
