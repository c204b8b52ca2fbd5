package com.ss.android.article.base.app;

/**
 * Receives the actions a user takes on an update row (UpdatePostViewHolder).
 */
public interface CommentListener {

    /** The row's comment button: comment on update id. */
    void onCommentAction(long id, UpdateItemHolder holder);

    /** The article the update refers to was tapped. */
    void onGroupAction(GroupLink group);

    /** A comment (or reply) is to be written. */
    void onItemAction(CommentActionParams params);

    /** The update was digged. */
    void onItemRemoved(CommentActionParams params);

    /** A user's name or avatar was tapped; source names the event. */
    void onUserAction(UserInfo user, String source);
}
