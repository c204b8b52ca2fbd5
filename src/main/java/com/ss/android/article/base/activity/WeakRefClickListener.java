/*
 * Click handler on the profile update screen that asks the update list fragment to refresh, if the
 * owner's fragment reference is set and still yields a fragment.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class WeakRefClickListener implements View.OnClickListener {

	final ProfileUpdateActivity owner;

	WeakRefClickListener(ProfileUpdateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		UpdateListFragment fragment = null;
		// Either a null reference or a reference that yields null makes the click do nothing.
		if (owner.updateFragmentRef != null)
			fragment = (UpdateListFragment) owner.updateFragmentRef.get();
		if (fragment != null)
			fragment.onRefreshRequested();

	}

}
