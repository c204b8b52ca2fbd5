/*
 * Click listener for the logout row that only asks the fragment to show its logout confirmation
 * dialog.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class AccountSettingLogoutClickListener implements View.OnClickListener {
	final AccountSettingFragment owner;
	
	AccountSettingLogoutClickListener(AccountSettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.showLogoutDialog();
	}

}
