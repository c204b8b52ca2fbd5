/*
 * Profile callback for the profile update screen whose state changes call the owner's doNothing;
 * it reports itself enabled only while the owner is active.
 */
package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.ProfileCallback;

class ProfileUpdateListener implements ProfileCallback {

	final ProfileUpdateActivity owner;

	ProfileUpdateListener(ProfileUpdateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onStateChanged(int from) {
		owner.doNothing();
	}

	@Override
	public boolean isEnabled() {
		return owner.active;
	}

}
