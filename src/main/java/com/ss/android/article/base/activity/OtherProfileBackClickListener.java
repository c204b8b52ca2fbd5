/*
 * Click listener that passes every tap straight to SocialOtherProfileActivity.onBackClick, with no
 * checks of its own.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.View.OnClickListener;

class OtherProfileBackClickListener implements OnClickListener {
	final SocialOtherProfileActivity owner;
	OtherProfileBackClickListener(SocialOtherProfileActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.onBackClick();
	}
}
