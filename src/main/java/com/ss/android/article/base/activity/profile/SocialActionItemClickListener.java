/*
 * Opens the profile of a tapped user on the collectors or diggers list. It logs first by
 * actionType: 0 logs collectors_profile, 1 logs diggers_profile and any other value logs nothing.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.ss.android.sdk.feed.BaseItem;

class SocialActionItemClickListener implements AdapterView.OnItemClickListener {
    final SocialActionListFragment fragment;

    SocialActionItemClickListener(SocialActionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (fragment.actionType) {
            case 0:
                fragment.logEvent("collectors_profile");
                break;
            case 1:
                fragment.logEvent("diggers_profile");
                break;
        }

        // Only headers shift the index, because the footer added in
        // SocialActionListFragment.setupList sits after the items.
        position -= fragment.listView.getHeaderViewsCount();
        BaseItem item = (BaseItem) fragment.adapter.getItem(position);
        if (item != null) {
            fragment.openProfile(item.userId, item.screenName,
                    item.avatarUrl);
        }
    }
}
