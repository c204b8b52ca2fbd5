/*
 * Click handler for a commenter's name. It logs the click and opens that user's profile through
 * the host's settings.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.Comment;
import com.ss.android.article.base.app.UserInfo;

class ReplierNameClickListener implements View.OnClickListener {
    final Comment comment;
    final UpdateListAdapter adapter;

    ReplierNameClickListener(UpdateListAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View v) {
        adapter.host.logEvent("click_replier_name");
        // There is no null check here. The adapter attaches this listener only when comment.user
        // is non-null and clears it otherwise.
        UserInfo user = this.comment.user;
        adapter.host.settings.openProfile(adapter.host.activity, user.userId, user.name, user.avatarUrl, true);
    }
}
