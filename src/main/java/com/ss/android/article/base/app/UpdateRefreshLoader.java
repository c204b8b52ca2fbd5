/*
 * Background callback for refreshes: it refetches a known post along with its modifyTime, and
 * onLoaded hands the original and the response to applyDetailUpdate, which ignores a null response
 * or a mismatched id.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.loader.ArgumentCallback;

class UpdateRefreshLoader implements ArgumentCallback<Long, Post, Void, Void, Post> {

	final UpdateItemManager manager;

	UpdateRefreshLoader(UpdateItemManager manager) {
		this.manager = manager;
	}

	@Override
	public Post doInBackground(Long arg, Post node, Void extra) {
		if (node != null) {
			return manager.fetchDetail(node.id, node);
		}
		return null;
	}

	@Override
	public void onLoaded(Long arg, Post node, Void input, Void resId, Post ret) {
		manager.applyDetailUpdate(node, ret);
	}

}
