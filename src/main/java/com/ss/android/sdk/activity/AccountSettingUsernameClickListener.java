/*
 * Handles taps on the username row by opening the username dialog in its plain form, with no error
 * tip or prefilled retry.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class AccountSettingUsernameClickListener implements View.OnClickListener {
	final AccountSettingFragment owner;
	
	AccountSettingUsernameClickListener(AccountSettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.showUsernameDialog(false, null);
	}

}
