/*
 * Background callback for batch loads: doInBackground fetches the comma-joined ids through the
 * manager, and onLoaded passes the list, possibly empty, to onDetailsLoaded, which returns early
 * when it is empty.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.loader.ArgumentCallback;

import java.util.List;

class UpdateListLoader implements ArgumentCallback<String, List, Void, Void, List> {

	final UpdateItemManager manager;

	UpdateListLoader(UpdateItemManager manager) {
		this.manager = manager;
	}

	@Override
	public List doInBackground(String arg, List dummy, Void extra) {
		return manager.fetchDetails(arg);
	}

	@Override
	public void onLoaded(String arg, List ids, Void progress, Void resId, List result) {
		manager.onDetailsLoaded(result);
	}

}
