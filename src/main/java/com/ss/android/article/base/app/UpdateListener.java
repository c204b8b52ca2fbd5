package com.ss.android.article.base.app;

public interface UpdateListener {
	/**
	 * Callback when single item is loaded/changed
	 */
	void onItemChanged(long itemId);

	/**
	 * Callback when single item is loaded
	 */
	void onDetailLoaded(long itemId, UpdateItemHolder itemHolder);

}
