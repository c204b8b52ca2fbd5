package com.ss.android.article.base.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.DetailActivity;

/**
 * Collection-widget variant: rows come from ArticleWidgetService through a remote adapter instead
 * of fixed slots.
 */
class ListWidgetManager extends ArticleWidgetManager {

	protected ListWidgetManager(Context context) {
		super(context);
	}

	@Override
	protected void bindPageViews(AppWidgetManager mm, int appWidgetId, int pageId,
			RemoteViews views, int pageCount) {
		final Context context = this.context;
		final int widgetId = appWidgetId;
		// Specify the service to provide data for the collection widget.  Note that we need to
		// embed the appWidgetId via the data otherwise it will be ignored.
		Intent intent = new Intent(context, ArticleWidgetService.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// The widget id is encoded into the data URI so intents for different widgets do not
		// compare equal.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		views.setRemoteAdapter(appWidgetId, R.id.listview, intent);
		// Bind a click listener template for the contents of the list.  Note that we
        // need to update the intent's data if we set an extra, since the extras will be
        // ignored otherwise.
		
		Intent mainIntent = new Intent(this.context, DetailActivity.class);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainIntent.putExtra("view_single_id", true);
		mainIntent.putExtra("detail_source", "click_widget");
		// One template serves all rows; each row's fill-in intent supplies item_id.
		mainIntent.setData(Uri.parse(mainIntent.toUri(Intent.URI_INTENT_SCHEME)));
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent,
			PendingIntent.FLAG_UPDATE_CURRENT);
		views.setPendingIntentTemplate(R.id.listview, pendingIntent);
		
		mm.updateAppWidget(widgetId, views);
		// Makes the list factory reload its copy of the items.
		mm.notifyAppWidgetViewDataChanged(widgetId, R.id.listview);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.article_appwidget_list;
	}
	
	
}
