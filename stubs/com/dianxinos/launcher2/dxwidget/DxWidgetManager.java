// Stand-in for the DX launcher's widget manager (com.dianxinos.launcher2.dxwidget.DxWidgetManager); hands on to Android's AppWidgetManager.
package com.dianxinos.launcher2.dxwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * Shows widget views on the home screen. Without the DX launcher, the widgets are the ordinary
 * home-screen widgets of DXWidgetProvider, and their views go to Android's AppWidgetManager.
 */
public class DxWidgetManager {
    final AppWidgetManager appWidgetManager;

    DxWidgetManager(Context context) {
        this.appWidgetManager = AppWidgetManager.getInstance(context);
    }

    /** Puts the views on the widget with this id. */
    public void updateAppWidget(int appWidgetId, RemoteViews views) {
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
