/*
 * Logs a banner click and sets the activity's loginTipPending flag, then opens login through the
 * activity's settings object. The flag is set first, so it is already true when login starts.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.View.OnClickListener;

class OtherTipLoginClickListener implements OnClickListener {
	final SocialOtherProfileActivity owner;
	OtherTipLoginClickListener(SocialOtherProfileActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.trackLoginEvent("login_tip_banner_click");
		owner.loginTipPending = true;
		owner.settings.startLoginActivity(owner);
	}
}
