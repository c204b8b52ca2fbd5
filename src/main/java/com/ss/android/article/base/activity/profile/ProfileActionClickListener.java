package com.ss.android.article.base.activity.profile;

import android.view.View;

/**
 * Opens the subscribe tab without logging an event.
 */
class ProfileActionClickListener implements View.OnClickListener {

    final FriendTabsFragment host;

    ProfileActionClickListener(FriendTabsFragment f) {
        host = f;
    }

    @Override
    public void onClick(View v) {
        host.showSubscribeTab();
    }
}
