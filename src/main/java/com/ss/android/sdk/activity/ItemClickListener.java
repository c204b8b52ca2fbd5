/*
 * Forwards taps on any platform row to the fragment, which uses the row's index tag.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	
	final AccountSettingFragment owner;
	
	ItemClickListener(AccountSettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onAccountItemClick(v);
	}

}
