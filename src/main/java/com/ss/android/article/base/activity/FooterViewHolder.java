/*
 * List footer holder whose reload tap asks the owning NotifyListFragment to load more items
 * through loadMore.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

class FooterViewHolder extends BaseViewHolder {
	final NotifyListFragment fragment;

	public FooterViewHolder(NotifyListFragment fragment,
			View view) {
		super(view);
		this.fragment = fragment;
	}

	@Override
	protected void onReload() {
		this.fragment.loadMore();
	}
}
