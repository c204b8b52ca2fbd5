/*
 * Opens the profile of a tapped friend row and logs whether the row sat in the joined part or the
 * recommended part of the list.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;
import android.widget.AdapterView;

import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.feed.BaseItem;

class AddFriendsItemClickListener implements AdapterView.OnItemClickListener {
    final AddFriendsFragment fragment;

    AddFriendsItemClickListener(AddFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header added in AddFriendsFragment.setupList, so the first row (list
        // position 1) maps to adapter item 0.
        position -= this.fragment.listView.getHeaderViewsCount();
        BaseItem item = (BaseItem) this.fragment.adapter.getItem(position);
        if (item != null) {
            this.fragment.openProfile(item.userId, item.screenName, item.avatarUrl);
            String tag = "";
            // A negative divider means every row is joined. Otherwise rows before the divider are
            // joined and the rest recommended; for example, with divider 3, item 2 is joined and
            // item 5 recommended.
            if (this.fragment.adapter.getDividerPosition() < 0 || position < this.fragment.adapter.getDividerPosition()) {
                tag = "joined_friends_profile";
            } else if (this.fragment.adapter.getDividerPosition() > 0 || position >= this.fragment.adapter.getDividerPosition()) {
                tag = "recommended_profile";
            }
            if (!StringUtils.isEmpty(tag)) {
                this.fragment.logEvent(tag);
            }
        }
    }
}
