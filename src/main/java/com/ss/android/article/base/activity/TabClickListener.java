/*
 * Opens the friend list for a tab index and current flag fixed at construction. Both values are
 * passed unchanged to the owner's openFriendList.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TabClickListener implements OnClickListener {
	final ProfileFragment owner;
	
	private boolean current;
	private int tabIndex;
	
	TabClickListener(ProfileFragment owner, boolean current, int tabIndex) {
		this.owner = owner;
		this.current = current;
		this.tabIndex = tabIndex;
	}
	
	@Override
	public void onClick(View v) {
		owner.openFriendList(tabIndex, current);
	}
}
