/*
 * Logs a close event and hides the login tip banner on the other-user profile screen. Nothing is
 * stored here, so the hidden state lives only in the view.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.View.OnClickListener;

class OtherTipCloseClickListener implements OnClickListener {
	final SocialOtherProfileActivity owner;
	OtherTipCloseClickListener(SocialOtherProfileActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.trackLoginEvent("login_tip_banner_close");
		owner.loginTipView.setVisibility(View.GONE);
	}
}
