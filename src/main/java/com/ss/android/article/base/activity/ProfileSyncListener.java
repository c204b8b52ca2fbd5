/*
 * Profile callback for the profile update screen: each state change refreshes the unread count,
 * and the callback reports itself enabled only while the owner is active.
 */
package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.ProfileCallback;

class ProfileSyncListener implements ProfileCallback {
	final ProfileUpdateActivity owner;

	ProfileSyncListener(ProfileUpdateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onStateChanged(int from) {
		owner.refreshUnreadCount();
	}

	@Override
	public boolean isEnabled() {
		return owner.active;
	}

}
