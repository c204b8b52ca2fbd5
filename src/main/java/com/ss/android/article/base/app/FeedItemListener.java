/*
 * Callbacks that row holders and their listeners use to report removals, taps, numbered actions
 * and more-button taps to the list.
 */
package com.ss.android.article.base.app;

import android.view.View;

public interface FeedItemListener
	{
		public void onItemRemoved(ArticleEntry entry);
		public void onItemClick(int position, View anchorView);
		public void onItemAction(int position, View anchorView, int extra);
		public void onItemMore(int position, View anchorView);
		public boolean isBusy();
	};
