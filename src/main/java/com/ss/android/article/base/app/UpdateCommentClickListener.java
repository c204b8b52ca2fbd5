/*
 * Tapping the comment button logs "comment" on every tap. Then, if a listener and a bound post
 * exist, it sends a comment action for the post id with no target user or comment.
 */
package com.ss.android.article.base.app;

import android.view.View;

class UpdateCommentClickListener implements View.OnClickListener {
    final UpdatePostViewHolder owner;

    UpdateCommentClickListener(final UpdatePostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.logEvent("comment");
        if (owner.actionListener != null && owner.item != null) {
            final CommentActionParams params = new CommentActionParams(owner.item.id, null, null, "", 0);
            owner.actionListener.onItemAction(params);
        }
    }

}
