/*
 * Comment-row click handler. It logs a reply event and opens the host's comment dialog aimed at
 * the clicked comment.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.Comment;
import com.ss.android.article.base.app.CommentActionParams;

class ReplyClickListener implements View.OnClickListener {
    final Comment comment;
    final UpdateListAdapter adapter;

    ReplyClickListener(UpdateListAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View v) {
        adapter.host.logEvent("reply");
        // The params carry the host's updateId, the comment's author, which may be null, and the
        // comment itself, followed by an empty string and 0.
        CommentActionParams params = new CommentActionParams(adapter.host.updateId, this.comment.user, this.comment, "", 0);
        adapter.host.commentDialog.showForItem(params);
    }
}
