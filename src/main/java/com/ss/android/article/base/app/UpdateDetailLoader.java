/*
 * Background callback for single-post loads: it fetches one post by id off the main thread and
 * hands the result, or null, back to the manager, which then notifies listeners.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.loader.ArgumentCallback;

class UpdateDetailLoader implements ArgumentCallback<Long, Void, Void, Void, Post> {

	final UpdateItemManager manager;

	UpdateDetailLoader(UpdateItemManager manager) {
		this.manager = manager;
	}

	@Override
	public Post doInBackground(Long arg, Void progress, Void extra) {
		// Null or non-positive ids skip the network, and a post whose latestTime is not positive,
		// such as one from a response without data, counts as not loaded.
		if (arg != null && arg.longValue() > 0) {
			Post node = manager.fetchDetail(arg, null);
			if (node != null && node.latestTime > 0)
				return node;
		}
		return null;
	}

	@Override
	public void onLoaded(Long arg, Void progress, Void resId, Void extra, Post result) {
		// A null id reaches the manager as 0, which notifyDetailLoaded ignores.
		manager.notifyDetailLoaded(arg != null ? arg.longValue() : 0, result);
	}

}
