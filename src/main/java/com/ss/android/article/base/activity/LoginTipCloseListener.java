/*
 * Click handler for the login tip banner's close button: logs the close event and hides the banner
 * with GONE, so it takes no layout space.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.common.event.EventLogger;

class LoginTipCloseListener implements View.OnClickListener {

	final ProfileUpdateActivity owner;

	LoginTipCloseListener(ProfileUpdateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		EventLogger.onEvent(owner, "update_tab", "login_tip_banner_close");
		owner.loginTipView.setVisibility(View.GONE);
	}
}
