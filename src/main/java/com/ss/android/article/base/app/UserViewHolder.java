package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.friends.FollowTask;
import com.ss.android.sdk.feed.BaseItem;

/**
 * One user row of a recommended-users cell: avatar, name, reason and a follow button. A tap on
 * the row opens the user's profile; the button follows or unfollows, and the adapter's handler
 * gets the result (1005 on success).
 */
class UserViewHolder {

    final ArticleAdapter adapter;

    public BaseItem user;
    /** Position of the user within the cell. */
    public int index;

    public View layout;
    public View topPadding;
    public View horizontalDivider;
    public View verticalDivider;
    public ImageView avatar;
    public TextView name;
    public TextView desc;
    public ImageView verifiedMark;
    public ImageView platform;
    public View actionLayout;
    public TextView action;
    public ProgressBar progress;

    UserViewHolder(ArticleAdapter adapter) {
        this.adapter = adapter;
    }

    public void bind() {
        if (user == null) {
            return;
        }
        name.setText(!StringUtils.isEmpty(user.screenName) ? user.screenName : user.name);
        desc.setText(user.reason);
        verifiedMark.setVisibility(user.userVerified ? View.VISIBLE : View.GONE);
        platform.setVisibility(View.GONE);
        if (adapter.avatarLoader != null) {
            adapter.avatarLoader.displayImage(avatar, user.avatarUrl);
        }
        bindAction();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(v.getContext());
            }
        });
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(v.getContext());
            }
        });
    }

    /** Shows the progress while a follow request runs, else the button for the next action. */
    void bindAction() {
        if (user.loading) {
            progress.setVisibility(View.VISIBLE);
            action.setVisibility(View.GONE);
            return;
        }
        progress.setVisibility(View.GONE);
        action.setVisibility(View.VISIBLE);
        if (user.isFollowing) {
            action.setText(user.isFollowed ? R.string.social_profile_action_bothfollow
                    : R.string.social_profile_action_unfollow);
            action.setSelected(false);
        } else {
            action.setText(R.string.social_profile_action_follow);
            action.setSelected(true);
        }
    }

    void openProfile(Context context) {
        EventLogger.onLabelEvent(context, "recommended_friends", "click_user");
        ArticleAppData.getAppData().openProfile(context, user.userId, user.screenName, user.avatarUrl, true);
    }

    void toggleFollow(Context context) {
        if (user.loading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ViewUtils.showToast(context, R.string.social_toast_no_network);
            return;
        }
        if (!SpipeData.getInstance().isLoggedIn()) {
            ViewUtils.showToast(context, R.string.social_toast_action_try_login);
            context.startActivity(new Intent(context, LoginActivity.class));
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            return;
        }
        EventLogger.onLabelEvent(context, "recommended_friends", user.isFollowing ? "unfollow" : "follow");
        user.loading = true;
        bindAction();
        new FollowTask(user.isFollowing ? 2 : 1, adapter.handler, user).execute();
    }
}
