/*
 * Receives widget callbacks from the host launcher's widget framework and passes each one to the
 * ArticleWidgetManager2 singleton. The method e reads the integer extra action_type and picks an
 * action: refresh one widget, show the next page, show the previous page, run checkRefresh,
 * refresh all widgets, or update the stored widget ids. The actions that need a widget id are
 * skipped when the extras lack appWidgetId. The refresh-all and check actions run only when
 * getWidgetIds reports at least one widget.
 */
package com.ss.android.article.base.app;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.dianxinos.launcher2.dxwidget.DXWidgetProvider;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.common.util.Logger;

public class ArticleWidgetClientService extends com.dianxinos.launcher2.dxwidget.g {
    @Override
    public void onCreate() {
        super.onCreate();
        // App data is set up before any callback uses the manager.
        ArticleAppData.getAppData().initOnce(this);
    }

    private boolean hasWidget(com.dianxinos.launcher2.dxwidget.d dxWidgetManager) {
        int[] ids = getWidgetIds(dxWidgetManager);
        return (ids != null) && (ids.length > 0);
    }

    /**
     * Returns what the manager's a returns for this package's DXWidgetProvider component, or null
     * when that call throws.
     */
    private int[] getWidgetIds(com.dianxinos.launcher2.dxwidget.d dxWidgetManager) {
        int[] res = null;
        try {
            ComponentName cn = new ComponentName(this, DXWidgetProvider.class);
            res = dxWidgetManager.a(cn);
        } catch (Exception e) {
            Logger.warn("ArticleWidgetClientService", "hasWidget exception: " + e);
        }
        return res;
    }

    @Override
    public void a(Intent intent, com.dianxinos.launcher2.dxwidget.d dxWidgetManager) {
    }

    @Override
    public void b(Intent intent, com.dianxinos.launcher2.dxwidget.d dxWidgetManager) {
        Logger.info("ArticleWidgetClientService", "onUpdate-dx");
        // The ids come from the intent's appWidgetIds extra and may be null.
        int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
        ArticleWidgetManager2.getInstance(this).updateWidgets(this, dxWidgetManager, appWidgetIds);
    }

    @Override
    public void c(Intent intent, com.dianxinos.launcher2.dxwidget.d dxWidgetManager) {
        ArticleWidgetManager2.getInstance(this).cancelScheduledUpdate(this);
    }

    @Override
    public void d(Intent intent, com.dianxinos.launcher2.dxwidget.d dxWidgetManager) {
        Logger.info("ArticleWidgetClientService", "onEnable-dx");
        ArticleWidgetManager2.getInstance(this).scheduleHourlyUpdate(this);
    }

    @Override
    public void e(Intent intent, com.dianxinos.launcher2.dxwidget.d dxWidgetManager) {
        if (intent != null) {
            int actionType = intent.getIntExtra("action_type", 0);
            Bundle optionsBundle = intent.getExtras();
            if (101 == actionType) {
                if ((optionsBundle != null) && optionsBundle.containsKey("appWidgetId")) {
                    int appWidgetId = optionsBundle.getInt("appWidgetId");
                    boolean focusRefresh = optionsBundle.getBoolean("refresh_mode");
                    ArticleWidgetManager2.getInstance(this).refreshWidget(this, appWidgetId, dxWidgetManager, focusRefresh);
                }
            } else if (105 == actionType) {
                if (hasWidget(dxWidgetManager)) {
                    ArticleWidgetManager2.getInstance(this).refreshAll();
                }
            } else if (104 == actionType) {
                if (hasWidget(dxWidgetManager)) {
                    ArticleWidgetManager2.getInstance(this).checkRefresh(this);
                }
            } else if (102 == actionType) {
                if ((optionsBundle != null) && optionsBundle.containsKey("appWidgetId")) {
                    int appWidgetId = optionsBundle.getInt("appWidgetId");
                    // Page values default to -1 when absent from the extras; the same defaults
                    // apply to the previous-page branch.
                    int pageId = optionsBundle.getInt("page_id", -1);
                    int pageCount = optionsBundle.getInt("page_count", -1);
                    ArticleWidgetManager2.getInstance(this).showNextPage(this, appWidgetId, pageId, pageCount, dxWidgetManager);
                }
            } else if (103 == actionType) {
                if ((optionsBundle != null) && optionsBundle.containsKey("appWidgetId")) {
                    int appWidgetId = optionsBundle.getInt("appWidgetId");
                    int pageId = optionsBundle.getInt("page_id", -1);
                    int pageCount = optionsBundle.getInt("page_count", -1);
                    ArticleWidgetManager2.getInstance(this).showPreviousPage(this, appWidgetId, pageId, pageCount, dxWidgetManager);
                }

            } else if (106 == actionType) {
                // Ids are refreshed only when at least one widget exists.
                int[] appWidgetIds = getWidgetIds(dxWidgetManager);
                if ((appWidgetIds != null) && (appWidgetIds.length > 0)) {
                    ArticleWidgetManager2.getInstance(this).updateWidgetIds(dxWidgetManager, appWidgetIds);
                }
            }
        }
    }
}
