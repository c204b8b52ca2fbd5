/*
 * Handles home-screen widget broadcasts and passes them to the ArticleWidgetManager singleton.
 * onReceive first makes sure app data is set up. It then handles four custom actions: refresh,
 * backward paging, forward paging and periodic list fetch. Every other action goes to the base
 * class, which calls onUpdate, onEnabled and onDisabled. Enabling schedules hourly work and
 * disabling cancels the alarm.
 */
package com.ss.android.article.base.app;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.article.base.ArticleAppData;

public class ArticleWidgetProvider extends AppWidgetProvider {
    @Override
    public void onDisabled(Context context) {
        ArticleWidgetManager.getInstance(context).cancelAlarm(context);
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        ArticleWidgetManager.getInstance(context).scheduleHourly(context);
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArticleAppData.getAppData().initOnce(context);
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        if ("com.ss.android.article.widget.action.REFRESH".equals(action)) {
            // Per-widget actions need appWidgetId in the extras; without it the broadcast is
            // dropped.
            if ((extras != null) && extras.containsKey("appWidgetId")) {
                int appWidgetId = extras.getInt("appWidgetId");
                boolean focusRefresh = extras.getBoolean("refresh_mode");
                ArticleWidgetManager.getInstance(context).refreshWidget(context, appWidgetId, focusRefresh);
            }
        } else if ("com.ss.android.article.widget.action.BACKWARD".equals(action)) {
            if ((extras != null) && extras.containsKey("appWidgetId")) {
                int appWidgetId = extras.getInt("appWidgetId");
                // page_id and page_count default to -1 when missing.
                int pageId = extras.getInt("page_id", -1);
                int pageCount = extras.getInt("page_count", -1);
                ArticleWidgetManager.getInstance(context).onPrevPage(context, appWidgetId, pageId, pageCount);
            }
        } else if ("com.ss.android.article.widget.action.FORWARD".equals(action)) {
            if ((extras != null) && extras.containsKey("appWidgetId")) {
                int appWidgetId = extras.getInt("appWidgetId");
                int pageId = extras.getInt("page_id", -1);
                int pageCount = extras.getInt("page_count", -1);
                ArticleWidgetManager.getInstance(context).onNextPage(context, appWidgetId, pageId, pageCount);
            }
        } else if ("com.ss.android.article.widget.action.FETCH_LIST".equals(action)) {
            ArticleWidgetManager.getInstance(context).onPeriodicUpdate(context);
        } else {
            // Standard widget broadcasts reach onUpdate, onEnabled and onDisabled through the base
            // class.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ArticleWidgetManager.getInstance(context).onUpdate(context, appWidgetManager, appWidgetIds);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
