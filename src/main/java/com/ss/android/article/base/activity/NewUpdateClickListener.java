/*
 * Click on the new-update banner: starts a refresh whose update-count tip is suppressed, then
 * hides the banner itself.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class NewUpdateClickListener implements View.OnClickListener {
	final NotifyListFragment fragment;

	NewUpdateClickListener(NotifyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.onRefreshRequested();
		this.fragment.newUpdateView.setVisibility(View.GONE);
	}
}
