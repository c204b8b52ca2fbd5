/*
 * Holds the profile header's views, found by id, and fills them from a profile. bind takes the
 * name and badge from its argument but reads counts, bio, avatar, certification and follow state
 * from the owner's userInfo. Callers therefore set owner.userInfo to the same profile before
 * binding. showActionLoading swaps the action button for a spinner while a follow request runs.
 */
package com.ss.android.article.base.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.UserProfile;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.app.ThemeUtils;

class ProfileViewHolder {
	final ProfileFragment owner;
	
	View bgView;
	ImageView avatarView;
	ImageView vipView;
	TextView nameView;
	TextView followingText;
	TextView followingNum;
	TextView fansText;
	TextView fansNum;
	TextView subscribeText;
	TextView subscribeNum;
	TextView descriptionView;

	TextView certificationView;
	
	View actionLayout;
	ImageView actionIcon;
	TextView actionText;
	ProgressBar actionProgress;
	
	View followingLayout;
	View fansLayout;
	View subscribeLayout;
	View headerDivider;

	/**
	 * root is the list view, and the inflated header must already be added to it so that these
	 * lookups find the header's views.
	 */
	public ProfileViewHolder(ProfileFragment owner, View root) {
		this.owner = owner;
		
		bgView = root.findViewById(R.id.bg_view);
		avatarView = (ImageView) root.findViewById(R.id.user_avatar);
		vipView = (ImageView) root.findViewById(R.id.vip_view);
		nameView = (TextView) root.findViewById(R.id.name_view);
		followingNum = (TextView) root.findViewById(R.id.following_num);
		followingText = (TextView) root.findViewById(R.id.following_text);
		fansNum = (TextView) root.findViewById(R.id.fans_num);
		fansText = (TextView) root.findViewById(R.id.fans_text);
		subscribeNum = (TextView) root.findViewById(R.id.subscribe_num);
		subscribeText = (TextView) root.findViewById(R.id.subscribe_text);
		descriptionView = (TextView) root.findViewById(R.id.description);
		certificationView = (TextView) root.findViewById(R.id.certification);
		
		actionLayout = root.findViewById(R.id.action_layout);
		actionIcon = (ImageView) root.findViewById(R.id.action_icon);
		actionText = (TextView) root.findViewById(R.id.action_text);
		actionProgress = (ProgressBar) root.findViewById(R.id.action_progressbar);
		
		followingLayout = root.findViewById(R.id.following_layout);
		fansLayout = root.findViewById(R.id.fans_layout);
		subscribeLayout = root.findViewById(R.id.subscribe_layout);
		headerDivider = root.findViewById(R.id.header_divider);
	}
	
	public void bind(UserProfile userInfo) {
		nameView.setText(userInfo.screenName);
		vipView.setVisibility(userInfo.userVerified ? View.VISIBLE : View.GONE);
		// Counts are written as plain numbers; MyProfileFragment overwrites them with "--" after
		// binding on logout.
		followingNum.setText(String.valueOf(owner.userInfo.index));
		fansNum.setText(String.valueOf(owner.userInfo.count));
		subscribeNum.setText(String.valueOf(owner.userInfo.kind));
		
		// A null or empty bio hides the description line.
		if (!StringUtils.isEmpty(owner.userInfo.bio)) {
			descriptionView.setVisibility(View.VISIBLE);
			descriptionView.setText(owner.userInfo.bio);
		} else {
			descriptionView.setVisibility(View.GONE);
		}
		
		owner.avatarLoader.displayImage(avatarView, owner.userInfo.avatarUrl);
		
		// The certification line appears only when both label and link are non-empty. It reads
		// "label: link", with only the label colored.
		if (StringUtils.isEmpty(owner.userInfo.label) || StringUtils.isEmpty(owner.userInfo.link)) {
			certificationView.setVisibility(View.GONE);
		} else {
			certificationView.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			sb.append(owner.userInfo.label).append(": ").append(owner.userInfo.link);
			SpannableString ss = new SpannableString(sb.toString());
			int c = owner.getResources().getColor(ThemeUtils.resolveId(R.color.profile_header_certification_orange, owner.nightMode));
			// The span covers characters 0 to the label's length. For example, label "Org" with
			// link "Text" gives "Org: Text", and only "Org" takes the certification color.
			ss.setSpan(new ForegroundColorSpan(c), 0, owner.userInfo.label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			certificationView.setText(ss);
		}
		
		// Ends by letting the subclass redraw its action button from the loaded follow flags.
		owner.onFollowStateChanged(owner.userInfo.isFollowing, owner.userInfo.isFollowed);
	}
	
	public void showActionLoading(boolean show) {
		if (show) {
			// INVISIBLE rather than GONE keeps the button's space, so the header does not shift
			// while loading.
			actionLayout.setVisibility(View.INVISIBLE);
			actionProgress.setVisibility(View.VISIBLE);
		} else {
			actionLayout.setVisibility(View.VISIBLE);
			actionProgress.setVisibility(View.INVISIBLE);
		}
	}
}
