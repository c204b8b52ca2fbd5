/*
 * Click handler for the login tip banner on the profile update screen: logs the click, sets the
 * owner's pending-login flag and opens the login screen.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.common.event.EventLogger;

class LoginTipClickListener implements View.OnClickListener {

	final ProfileUpdateActivity owner;

	LoginTipClickListener(ProfileUpdateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		EventLogger.onEvent(owner, "update_tab", "login_tip_banner_click");

		owner.loginTipPending = true;
		// 开启登录界面
		owner.settings
				.startLoginActivity(owner);

	}

}
