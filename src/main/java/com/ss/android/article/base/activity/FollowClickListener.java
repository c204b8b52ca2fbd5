/*
 * Toggles the follow relation with the viewed user. A logged-out user gets a toast and the login
 * screen. Otherwise a FollowTask runs with the fragment's handler, and the action button shows a
 * spinner until the handler's reply clears it.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.friends.FollowTask;

class FollowClickListener implements OnClickListener {
	final OtherProfileFragment owner;
	FollowClickListener(OtherProfileFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if(!owner.userManager.isLoggedIn()){
			ViewUtils.showToast(owner.getActivity(), R.string.social_toast_action_try_login);
			owner.openLogin();
			return;
		}
		
		if (owner.relation != null) {
			int type = 0;
			if (owner.relation.isFollowing) {
				// Type 2 is sent when already following and 1 when not, matching the reported
				// unfollow or follow event.
				type = 2;
				owner.reportEvent("unfollow");
			} else {
				type = 1;
				owner.reportEvent("follow");
			}
			
			if (owner.relation != null) {
				new FollowTask(type, owner.handler, owner.relation).execute();
				owner.profileViews.showActionLoading(true);
			}
		}
	}
}
