/*
 * Profile header for another user. Its action button follows or unfollows that user through
 * FollowClickListener. onFollowStateChanged sets the button text and icon from the follow flags,
 * choosing the night or day icon when it is called. The three count areas open that user's friend
 * lists with the current flag set to false.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;

import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.ThemeUtils;

public class OtherProfileFragment extends ProfileFragment {
	@Override
	public void onFollowStateChanged(boolean isFollowing, boolean isFollowed) {
		boolean night = appConfig.isNightMode();
		// Three states: following and followed shows the mutual label; following only shows the
		// unfollow label; not following shows the follow label, whatever isFollowed is.
		if (isFollowing) {
			if (isFollowed) {
				profileViews.actionText.setText(R.string.social_profile_action_bothfollow);
				profileViews.actionIcon.setImageResource(ThemeUtils.resolveId(R.drawable.profile_action_followed_each_other_icon, night));
			} else {
				profileViews.actionText.setText(R.string.social_profile_action_unfollow);
				profileViews.actionIcon.setImageResource(ThemeUtils.resolveId(R.drawable.profile_action_following_icon, night));
			}
		} else {
			profileViews.actionText.setText(R.string.social_profile_action_follow);
			profileViews.actionIcon.setImageResource(ThemeUtils.resolveId(R.drawable.profile_action_follow_icon, night));
		}
	}
	
	@Override
	public void setupEmptyView() {
		profileViews.followingLayout.setOnClickListener(new TabClickListener(this, false, 1));
		profileViews.fansLayout.setOnClickListener(new TabClickListener(this, false, 2));
		profileViews.subscribeLayout.setOnClickListener(new TabClickListener(this, false, 3));
		
		profileViews.actionLayout.setOnClickListener(new FollowClickListener(this));
		// The button starts in the not-following state until a loaded profile rebinds the header
		// and redraws it.
		profileViews.actionText.setText(R.string.social_profile_action_follow);
		
		boolean night = appConfig.isNightMode();
		profileViews.actionIcon.setImageResource(ThemeUtils.resolveId(R.drawable.profile_action_follow_icon, night));
	}

	public void openLogin() {
		startActivity(new Intent(getActivity(), LoginActivity.class));
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
