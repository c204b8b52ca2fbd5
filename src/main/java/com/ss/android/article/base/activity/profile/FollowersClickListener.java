/*
 * Click handler that logs a "followers_button" navigation event on the host fragment, then
 * switches it to the fan tab.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class FollowersClickListener implements View.OnClickListener {

    final FriendTabsFragment host;

    FollowersClickListener(FriendTabsFragment f) {
        host = f;
    }

    @Override
    public void onClick(View v) {
          host.sendNavEvent("followers_button");
          host.showFanTab();
    }
}
