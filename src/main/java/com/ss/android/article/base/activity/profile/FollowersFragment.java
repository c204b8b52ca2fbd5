/*
 * Shows the followers of the logged-in user, or of the user whose id arrives in bundle_user_id, in
 * a pull-to-refresh list. initialize picks the relation list and setupList wires the adapter and
 * listeners. After each finished load, the follower total goes to a FriendTabsFragment parent as
 * the count of tab 2.
 */
package com.ss.android.article.base.activity.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.social.SocialListAdapter;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.ThemeUtils;

public class FollowersFragment extends AbstractSubscribersFragment {
    @Override
    public void showState(int state) {
        boolean night = this.appManager.isNightMode();
        switch (state) {
            case 1:
                this.errorImage.setImageResource(ThemeUtils.getThemedRes(R.drawable.addfriend_loading, night));
                this.errorButton.setVisibility(View.GONE);
                break;
            case 2:
                this.errorImage.setImageResource(ThemeUtils.getThemedRes(R.drawable.social_error_tip_no_network, night));
                this.errorButton.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    public void initialize(BaseAppData appManager) {
        long userId;
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getLong("bundle_user_id", 0L);
        } else {
            userId = 0;
        }
        // Id 0, from a missing argument or a missing bundle, means the logged-in user. That list
        // needs a login, so error 105 shows the login prompt; another user's list does not.
        if (userId == 0) {
            this.subscriberList = appManager.getFollowersRelation(this.context);
            this.loginRequired = true;
        } else {
            this.userId = userId;
            this.subscriberList = appManager.createFollowersRelation(this.context, userId);
            this.loginRequired = false;
        }
        this.subscriberList.addListener(this);
        this.sourceFlag = true;
        logEvent("followers_enter");
    }

    @Override
    public void onListChanged(boolean isLoading, boolean success, int errorType) {
        super.onListChanged(isLoading, success, errorType);
        if (!isLoading && isFragmentActive()) {
            Fragment fragment = getParentFragment();
            // Only a screen for another user updates the tab, because this.userId is assigned here
            // only for a nonzero id.
            if (this.userId > 0 && fragment != null && (fragment instanceof FriendTabsFragment) && this.subscriberList != null) {
                ((FriendTabsFragment) fragment).setTabCount(2, this.subscriberList.getTotal());
            }
        }
    }

    @Override
    public void setupList() {
        this.adapter = new SocialListAdapter(this.context, 2, this.rootView, this);
        registerAdapter(this.adapter);
        this.listView.setAdapter(this.adapter);
        this.listView.setRecyclerListener(this.adapter);
        this.listView.setOnItemClickListener(new FollowersItemClickListener(this));
        this.pullRefreshList.setOnRefreshListener(new FollowersRefreshListener(this));
        super.setupList();
    }
}
