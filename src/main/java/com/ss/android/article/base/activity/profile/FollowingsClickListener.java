/*
 * Click handler that logs a "followings_button" navigation event on the host fragment, then
 * switches it to the follow tab.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class FollowingsClickListener implements View.OnClickListener {

    final FriendTabsFragment host;

    FollowingsClickListener(FriendTabsFragment f) {
        host = f;
    }

    @Override
    public void onClick(View v) {
          host.sendNavEvent("followings_button");
          host.showFollowTab();
    }
}
