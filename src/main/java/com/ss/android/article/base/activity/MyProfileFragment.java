/*
 * Profile header for the logged-in user. initList registers for relation and login callbacks and
 * gets the following, follower and subscribe loaders. Each resume refreshes them and, when logged
 * in, redraws name, bio and avatar from the user manager. A login change rebinds the header and
 * reloads the profile, or on logout clears it and shows "--" counts. The avatar, name and action
 * button go to the account or login screen, and the three count areas open the friend lists.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.social.RelationObserver;
import com.ss.android.sdk.app.DataLoader;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.ThemeUtils;

public class MyProfileFragment extends ProfileFragment implements RelationObserver, LoginStateListener {

	/**
	 * These loaders are set in initList, and onResume calls refresh on all three, so initList must
	 * run before the first resume.
	 */
	private DataLoader followingCounter, fansCounter, subscribeCounter;
	
	private OnClickListener clickListener = new AccountClickListener(this);
	
	public MyProfileFragment() {
		super();
	}
	
	/**
	 * Called from setupEmptyView and after each login change, so the action button always matches
	 * the current login state.
	 */
	private void updateActionButton() {
		if (userManager.isLoggedIn()) {
			profileViews.actionText.setText(R.string.social_profile_action_setting);
			profileViews.actionIcon.setImageResource(R.drawable.profile_action_set_icon);
			profileViews.actionIcon.setVisibility(View.VISIBLE);
		} else {
			profileViews.actionIcon.setVisibility(View.GONE);
			profileViews.actionText.setText(R.string.social_profile_action_relogin);
		}
	}
	
	@Override
	protected void initList() {
		super.initList();
		// Registers this fragment for relation and login callbacks; the login listener is removed
		// again in onDestroy.
		appConfig.addCommentFilter(this);
		userManager.addLoginListener(this);
		followingCounter = appConfig.getFollowingsRelation(getActivity());
		fansCounter = appConfig.getFollowersRelation(getActivity());
		subscribeCounter = appConfig.getSubscribeUserListManager((Context) getActivity());

	}

	@Override
	protected void applyNightTheme() {
		super.applyNightTheme();
		profileViews.actionIcon.setImageResource(ThemeUtils.resolveId(R.drawable.profile_action_set_icon, nightMode));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(userManager!=null){
			userManager.removeLoginListener(this);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (userManager.isLoggedIn()) {
			fansCounter.refresh();
			followingCounter.refresh();
			subscribeCounter.refresh();
			profileViews.nameView.setText(userManager.getScreenName());
			profileViews.descriptionView.setText(userManager.getUserDescription());
			avatarLoader.displayImage(profileViews.avatarView, userManager.getAvatarUrl());
		}
	}

	@Override
	public void onRelationChanged(int index) {
		// The value passed in is shown directly as the following count, and only while the
		// fragment is active.
		if (isActive()) {
			profileViews.followingNum.setText(String.valueOf(index));
		}
	}

	/**
	 * The header keeps its counts; the friend lists themselves show the empty state.
	 */
	@Override
	public void onLoadEmpty(boolean empty, int total) {
	}

	@Override
	public void onExtraCount(int count) {
	}

	
	@Override
	public void onStatus(boolean login, int status) {
		// Ignored while the fragment is inactive or before any profile has been loaded into
		// userInfo.
		if (isActive() && userInfo != null) {
			if (userManager.isLoggedIn()) {
				// Copies identity fields from the user manager into userInfo, rebinds the header,
				// then starts a fresh profile load for the new user id.
				userId = userManager.getUserId();
				userInfo.avatarUrl = userManager.getAvatarUrl();
				userInfo.bio = userManager.getUserDescription();
				userInfo.screenName = userManager.getScreenName();
				userInfo.userVerified = userManager.isUserVerified();
				profileViews.bind(userInfo);
				
				getLoadType();
			} else {
				// On logout userId becomes -1 and the identity fields are cleared. The counts are
				// set to "--" after bind because bind writes the numeric counts first.
				userId = -1; 
				userInfo.avatarUrl = null;
				userInfo.bio = null;
				userInfo.screenName = null;
				userInfo.userVerified = false;
				userInfo.label = null;
				userInfo.link = null;
				profileViews.bind(userInfo);
				
				profileViews.followingNum.setText("--");
				profileViews.fansNum.setText("--");
				profileViews.subscribeNum.setText("--");
			}
			
			updateActionButton();
		}
	}
	
	@Override
	public void onFollowStateChanged(boolean isFollowing, boolean isFollowed) {
		// do nothing
	}
	
	@Override
	public void setupEmptyView() {
		updateActionButton();
		profileViews.avatarView.setOnClickListener(clickListener);
		profileViews.nameView.setOnClickListener(clickListener);
		profileViews.actionLayout.setOnClickListener(clickListener);
		
		// Tab indexes 1, 2 and 3 open the following, followers and subscribers lists, with true
		// passed as the current flag.
		profileViews.followingLayout.setOnClickListener(new TabClickListener(this, true, 1));
		profileViews.fansLayout.setOnClickListener(new TabClickListener(this, true, 2));
		profileViews.subscribeLayout.setOnClickListener(new TabClickListener(this, true, 3));
	}
}
