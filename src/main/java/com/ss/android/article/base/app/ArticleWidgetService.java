/*
 * Supplies WidgetListFactory, built from the binding intent, as the RemoteViews factory for widget
 * collection views.
 */
package com.ss.android.article.base.app;

import android.annotation.TargetApi;
import android.content.Intent;
import android.widget.RemoteViewsService;

@TargetApi(11)
public class ArticleWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetListFactory(ArticleWidgetService.this, intent);
    }
}
