package com.ss.android.sdk.activity;

import android.view.View;

/**
 * Opens the username dialog in normal mode, with no error tip.
 */
class UsernameClickListener2 implements View.OnClickListener {
	final AccountSettingFragment owner;
	
	UsernameClickListener2(AccountSettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.showUsernameDialog(false, null);
	}

}
