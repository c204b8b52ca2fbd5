/*
 * Supplies row views for the list form of the article widget by copying ArticleWidgetManager's
 * item list when created and on each data-set change. Each row is bound through that manager's
 * bindItem and carries a fill-in intent with the article's item_id, which the list's click
 * template merges in.
 */
package com.ss.android.article.base.app;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.ss.android.article.base.R;

import java.util.ArrayList;
import java.util.List;

class WidgetListFactory implements RemoteViewsService.RemoteViewsFactory {

	private Context context;
	private int widgetId;
	/**
	 * Snapshot of the manager's list; getCount and getViewAt read only this copy, so manager
	 * changes appear after onDataSetChanged.
	 */
	List items;

	public WidgetListFactory(Context context, Intent intent) {
		this.context = context;
		widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		items = new ArrayList();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids and hasStableIds reports false, so ids do not follow items across
		// reloads.
		return position;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Null lets the host use its default loading view.
		return null;
	}

	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews result = new RemoteViews(context.getPackageName(), R.layout.article_appwidget_row);
		// Out-of-range positions get an unbound row.
		if (position >= 0 && position < items.size()) {
			ArticleEntry item = (ArticleEntry) items.get(position);
			ArticleWidgetManager.getInstance(context).bindItem(result, item, R.id.item_title,
				R.id.item_source, R.id.comment_count, R.id.media_mark, R.id.publish_time);
			Bundle extras = new Bundle();
			// A null entry or article still gets a fill-in intent, only without item_id.
			if (item != null && item.article != null) {
				extras.putLong("item_id", item.article.itemId);
			}
			Intent fillIn = new Intent();
			fillIn.putExtras(extras);
			result.setOnClickFillInIntent(R.id.list_item, fillIn);
		}
		
		return result;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public void onCreate() {
		items.clear();
		items.addAll(ArticleWidgetManager.getInstance(context).items);
	}

	@Override
	public void onDataSetChanged() {
		// Recopies the list; the host calls this after notifyAppWidgetViewDataChanged.
		items.clear();
		items.addAll(ArticleWidgetManager.getInstance(context).items);
	}

	@Override
	public void onDestroy() {

	}

}
