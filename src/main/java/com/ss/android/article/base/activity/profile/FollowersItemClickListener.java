/*
 * Logs followers_profile on every tap, even when no item is found, then opens the tapped user's
 * profile.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.ss.android.sdk.feed.BaseItem;

class FollowersItemClickListener implements AdapterView.OnItemClickListener {
    final FollowersFragment fragment;

    FollowersItemClickListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.logEvent("followers_profile");
        // Subtracts the header count to get the adapter index; FollowersFragment.setupList itself
        // adds no header.
        position -= this.fragment.listView.getHeaderViewsCount();
        BaseItem item = (BaseItem) this.fragment.adapter.getItem(position);
        if (item != null) {
            this.fragment.openProfile(item.userId, item.screenName, item.avatarUrl);
        }
    }
}
