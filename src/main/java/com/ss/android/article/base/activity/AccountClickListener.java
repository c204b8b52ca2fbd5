/*
 * Handles taps on the signed-in user's profile header. It reports an "account" event, then opens
 * the account screen if a user is logged in and the login screen otherwise, with a slide-in
 * transition either way.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.AccountActivity2;
import com.ss.android.sdk.activity.LoginActivity;

class AccountClickListener implements OnClickListener {
	final MyProfileFragment owner;
	AccountClickListener(MyProfileFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.reportEvent("account");
		Intent intent = null;
		
		if (owner.userManager.isLoggedIn()) {
			intent = new Intent(owner.getActivity(), AccountActivity2.class);
		} else {
			intent = new Intent(owner.getActivity(), LoginActivity.class);
		}

		intent.putExtra("use_anim", true);
		intent.putExtra("use_swipe", true);

		owner.startActivity(intent);
		// This is called right after startActivity, so the slide animation replaces the default
		// transition for the screen just started.
		owner.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
