/*
 * Receives each finished list load: refresh flag, error, item count and optional action.
 */
package com.ss.android.article.base.activity;

import com.ss.android.newmedia.data.AdAction;

public abstract interface DataLoadListener {
	public abstract void onDataLoaded(boolean refresh, int error,
			int count, AdAction action);
}
