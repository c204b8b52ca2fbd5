/*
 * Opens the add-friend screen from the profile update activity when clicked, with a slide
 * transition.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.R;

class AddFriendClickListener implements View.OnClickListener {

	final ProfileUpdateActivity owner;

	AddFriendClickListener(ProfileUpdateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AddFriendActivity.start(owner);
		// Called right after the start call so the slide animation applies to that launch.
		owner.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

}
