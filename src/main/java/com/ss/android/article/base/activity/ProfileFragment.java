/*
 * Shared base for profile headers. initList builds the avatar loader and view holder, lets the
 * subclass wire its buttons in setupEmptyView, then starts a load. getLoadType spawns a
 * ProfileLoadThread, which takes the next request number and calls fetchProfile off the main
 * thread. fetchProfile posts either a parsed UserProfile (1001) or an error code (1002) to the
 * handler, and handleMessage applies only replies whose number matches requestSeq. Follow results
 * arrive as 1005 and 1006; they update the relation, the followings list and the fans count.
 */
package com.ss.android.article.base.activity;

import android.content.res.Resources;
import android.os.Message;
import android.view.LayoutInflater;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.ProfileFriendActivity;
import com.ss.android.article.base.app.UserProfile;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.AvatarStyle;
import com.ss.android.newmedia.PathResolver;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.app.RelationListManager;
import com.ss.android.sdk.feed.BaseItem;

import org.json.JSONObject;

public abstract class ProfileFragment extends NotifyListFragment implements HandlerCallback {
	
	/**
	 * Number of the latest profile request. ProfileLoadThread increments it under the fragment's
	 * lock, and handleMessage drops replies that carry an older number.
	 */
	protected int requestSeq = 0;
	/**
	 * Merged relation entry for the user shown, rebuilt after each successful load and used by the
	 * follow button and the 1005 reply.
	 */
	protected BaseItem relation;
	protected SafeHandler handler;
	
	protected ProfileViewHolder profileViews;
	protected AvatarLoader avatarLoader;
	protected PathResolver imageCache;
	protected AvatarCache imageConfig;
	protected UserProfile userInfo;
	
	public ProfileFragment() {
		handler = new SafeHandler(this);
	}
	
	void fetchProfile(final int seq, final long userId) {
		// Failure code sent when the response is empty, has neither message, or is an error other
		// than session_expired.
		int errorCode = 18;
		try {
			StringBuilder sb = new StringBuilder("http://api.newsapp.example/2/user/profile/");
			sb.append("?user_id=").append(userId);
			// Runs on the ProfileLoadThread, and the call returns only once the response text is
			// available.
			String response = NetworkUtils.httpGet(10240, sb.toString());
			if (!StringUtils.isEmpty(response)) {
				JSONObject json = new JSONObject(response);
				String message = json.getString("message");
				if ("error".equals(message)) {
					JSONObject data = json.getJSONObject("data");
					String iid = data.optString("name");
					// A session_expired error becomes code 105, which handleMessage answers by
					// logging the user out.
					if ("session_expired".equals(iid)) {
						errorCode = 105;
					}
				} else if ("success".equals(message)) {
					JSONObject data = json.getJSONObject("data");
					this.userId = data.getLong("user_id");
					UserProfile item = new UserProfile(this.userId);
					item.createTime = data.optLong("create_time");
					item.name = data.optString("name");
					item.screenName = data.optString("screen_name");
					item.avatarUrl = data.optString("avatar_url");
					item.isFollowing = data.optBoolean("is_following");
					item.isFollowed = data.optBoolean("is_followed");
					item.bio = data.optString("description");
					item.index = data.optInt("followings_count");
					item.count = data.optInt("followers_count");
					item.kind = data.optInt("pgc_like_count");
					item.label = data.optString("verified_agency");
					item.link = data.optString("verified_content");
					
					// Negative counts are clamped to 0; for example, followers_count -3 is shown
					// as 0.
					if (item.index < 0) {item.index = 0;}
					if (item.count < 0) {item.count = 0;}
					if (item.kind < 0) {item.kind = 0;}
					item.userVerified = data.optBoolean("user_verified");
					Message msg = handler.obtainMessage(1001);
					msg.obj = item;
					// arg2 carries the request number so that handleMessage can drop replies from
					// older loads.
					msg.arg2 = seq;
					handler.sendMessage(msg);
					return;
				}
			}
		} catch (Throwable t) {
			// Any exception, including a JSON parse failure, is mapped to an error code and falls
			// through to the 1002 message.
			errorCode = AppUtil.toErrorCode(getActivity(), t);
		}
		
		Message msg = handler.obtainMessage(1002);
		msg.arg1 = errorCode;
		msg.arg2 = seq;
		
		handler.sendMessage(msg);
	}

	private void computeEmptyTopOffset() {
		if (userInfo != null) {
			// Copies the loaded identity and follow state into a BaseItem and merges it through
			// RelationListManager. The merged result becomes relation, which the follow button and
			// the 1005 reply use.
			BaseItem item = new BaseItem(userInfo.userId);
			item.isFollowing = userInfo.isFollowing;
			item.avatarUrl = userInfo.avatarUrl;
			item.screenName = userInfo.screenName;
			item.name = userInfo.name;
			item.createTime = userInfo.createTime;
			item.userVerified = userInfo.userVerified;
			relation = RelationListManager.mergeUser(item);
		}
	}
	
	protected void openFriendList(int tabIndex, boolean current) {
		// Counts default to -1 when no profile has been loaded yet.
		int followingNum = -1;
		int fansNum = -1;
		int subscriberNum = -1;
		if (userInfo != null) {
			followingNum = userInfo.index;
			fansNum = userInfo.count;
			subscriberNum = userInfo.kind;
		}
		switch (tabIndex) {
		case 1:
			reportEvent("followings_button");
			break;
		case 2:
			reportEvent("followers_button");
			break;
		case 3:
			reportEvent("subscribers_button");
			break;
		default:
			break;
		}
		ProfileFriendActivity.start(getActivity(), current, tabIndex, userId, followingNum, fansNum, subscriberNum);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Replies that arrive after the fragment stops being active are discarded.
		if (!isActive()) {
			return;
		}
		switch (msg.what) {
		case 1001:
			// Example: loads 3 and 4 are both in flight. If the reply for 3 arrives after
			// requestSeq has become 4, it is ignored.
			if (requestSeq == msg.arg2) {
				userInfo = (UserProfile) msg.obj;
				profileViews.bind(userInfo);
				computeEmptyTopOffset();
			}
			break;
		case 1002:
			if (requestSeq == msg.arg2) {
				// Code 14 shows the network error toast and any other code the server error toast.
				// Code 105 also logs the user out and resets the follow button.
				if (msg.arg1 == 14) {
					ViewUtils.showToast(getActivity(), R.string.social_homepage_toast_error_network);
				} else {
					ViewUtils.showToast(getActivity(), R.string.social_homepage_toast_error_server);
				}
				
				if (msg.arg1 == 105) {
					userManager.logoutAsync();
					onFollowStateChanged(false, false);
				}
			}
			break;
		case 1005:
			// The follow task finished: this restores the button, draws the relation's new follow
			// state, and adds it to or removes it from the followings list.
			profileViews.showActionLoading(false);
			onFollowStateChanged(relation.isFollowing, relation.isFollowed);
			RelationListManager manager = appConfig.getFollowingsRelation(getActivity());
			if (relation.isFollowing) {
				manager.addFollow(relation);
			} else {
				manager.removeFollow(relation);
			}
			
			// The fans count shown is the loaded count plus or minus one. For example, 10
			// followers shows 11 after following, then the reload fetches the server's value.
			if (relation.isFollowing) {
				profileViews.fansNum.setText(String.valueOf(userInfo.count+1));
			} else {
				profileViews.fansNum.setText(String.valueOf(userInfo.count-1));
			}
			getLoadType();
			break;
		case 1006:
			profileViews.showActionLoading(false);
			// The follow task failed. Code 105 shows a toast and logs the user out; any other code
			// only restores the button.
			if (msg.arg1 == 105) {
				ViewUtils.showToast(getActivity(), R.string.social_toast_try_login);
				userManager.logoutAsync();
			}
			break;
		default:
			break;
		}
	}
	
	public abstract void onFollowStateChanged(boolean isFollowing, boolean isFollowed);
	
	@Override
	public void setupSubViews() {
		// The header is added as a non-selectable list header, and ProfileViewHolder later finds
		// its views through the list view.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_list_header, listView, false);
		listView.addHeaderView(headerView, null, false);
	}
	
	@Override
	protected void initList() {
		super.initList();

		int avatarSizePX = getResources().getDimensionPixelSize(R.dimen.header_avatar_size);
		int avatarRoundcornerPX =  getResources().getDimensionPixelSize(R.dimen.header_avatar_corner);
		int avatarStrokenPX = getResources().getDimensionPixelSize(R.dimen.header_avatar_stroken_width);
		int avatarStrokenColor = getResources().getColor(R.color.avatar_stroke);
		
		imageConfig = new AvatarCache();
		imageCache = new PathResolver(getActivity());
		avatarLoader = new AvatarLoader(R.drawable.user_subscribe, imageConfig, imageCache, 
				avatarSizePX, false, new AvatarStyle(avatarRoundcornerPX, avatarSizePX, avatarStrokenPX, avatarStrokenColor));
		
		// The holder must exist before setupEmptyView, because subclasses use that method to
		// attach listeners to its views.
		profileViews = new ProfileViewHolder(this, listView);
		
		setupEmptyView();
		
		getLoadType();
	}
	
	@Override
	protected void applyNightTheme() {
		super.applyNightTheme();
		Resources r = getResources();
		
		profileViews.bgView.setBackgroundResource(ThemeUtils.resolveId(R.drawable.profile_bg, nightMode));
		profileViews.nameView.setTextColor(r.getColor(ThemeUtils.resolveId(R.color.profile_header_user_name, nightMode)));
		
		ViewUtils.setBackgroundResource(profileViews.actionLayout, ThemeUtils.resolveId(R.drawable.profile_action_bg, nightMode));
		
		profileViews.followingNum.setTextColor(r.getColor(ThemeUtils.resolveId(R.color.profile_header_text_black, nightMode)));
		profileViews.followingText.setTextColor(r.getColor(ThemeUtils.resolveId(R.color.profile_header_text_blue, nightMode)));
		
		profileViews.fansNum.setTextColor(r.getColor(ThemeUtils.resolveId(R.color.profile_header_text_black, nightMode)));
		profileViews.fansText.setTextColor(r.getColor(ThemeUtils.resolveId(R.color.profile_header_text_blue, nightMode)));
		

		profileViews.subscribeNum.setTextColor(r.getColor(ThemeUtils.resolveId(R.color.profile_header_text_black, nightMode)));
		profileViews.subscribeText.setTextColor(r.getColor(ThemeUtils.resolveId(R.color.profile_header_text_blue, nightMode)));
		
		profileViews.descriptionView.setTextColor(r.getColor(ThemeUtils.resolveId(R.color.profile_header_description, nightMode)));
		ViewUtils.setBackgroundResource(profileViews.headerDivider, ThemeUtils.resolveId(R.drawable.update_divider, nightMode));
		
		profileViews.avatarView.setColorFilter(nightMode ? ArticleAppData.getNightModeFilter() : null);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		avatarLoader.release();
		imageConfig.clear();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		avatarLoader.pause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		avatarLoader.resume();
	}
	
	public abstract void setupEmptyView();
	
	protected void getLoadType() {
		// With no network, only a toast is shown, and no request number is taken.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			ViewUtils.showToast(getActivity(), R.string.social_homepage_toast_error_network);
		} else {
			new ProfileLoadThread(this).start();
		}
	}
}
