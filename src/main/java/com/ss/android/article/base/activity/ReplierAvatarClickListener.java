/*
 * Click handler bound to one comment row's avatar. It logs the click through the host and opens
 * the commenter's profile with that user's id, name and avatar URL.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.Comment;
import com.ss.android.article.base.app.UserInfo;

class ReplierAvatarClickListener implements View.OnClickListener {
    final Comment comment;
    final UpdateListAdapter adapter;

    ReplierAvatarClickListener(UpdateListAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    /**
     * The event is logged even when the comment has no user. The method then returns without
     * opening a profile.
     */
    public void onClick(View v) {
        this.adapter.host.logEvent("click_replier_avatar");
        UserInfo user = this.comment.user;
        // user is checked first; the avatar listener is attached even to comments without a
        // user.
        if (user == null) {
            return;
        }
        adapter.host.settings.openProfile(adapter.host.activity, user.userId, user.name, user.avatarUrl, true);
    }
}
