/*
 * Passes each tap on a category item to SubscribeActivity.onItemTapped, along with the tapped
 * view.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SubscribeItemClickListener implements OnClickListener {
	final SubscribeActivity owner;
	SubscribeItemClickListener(SubscribeActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.onItemTapped(v);
	}
}
