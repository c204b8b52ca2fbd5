/*
 * Tapping the title asks the profile fragment to refresh. The fragment is held through a reference
 * that may be null or already cleared, and in either case the tap does nothing.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.View.OnClickListener;

class OtherTitleClickListener implements OnClickListener {
	final SocialOtherProfileActivity owner;
	OtherTitleClickListener(SocialOtherProfileActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		ProfileFragment f = owner.fragmentRef != null ? owner.fragmentRef.get() : null;
		if (f != null) {
			f.onRefreshRequested();
		}
	}
}
