/*
 * Handles avatar row taps: it logs an account_avatar event, then has the fragment's ProfileEditor
 * show its avatar options.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final AccountSettingFragment owner;
	
	AvatarClickListener(AccountSettingFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.trackEvent("account_avatar");
		owner.bindManager.showAvatarOptions();
	}

}
