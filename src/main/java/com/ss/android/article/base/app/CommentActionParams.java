/*
 * Describes one comment action and carries its result back. Action type 0 is a digg on a comment,
 * and type 1 is a reply holding the text, reply targets and forward flag. CommentActionTask later
 * fills in errorCode and, for a successful reply, the parsed comment.
 */
package com.ss.android.article.base.app;

public class CommentActionParams {
    public int actionType;
    public long commentId;
    public String content;
    public long replyCommentId;
    public long replyUserId;
    public String replyUserName;
    public boolean pending;
    public int forward;
    public int errorCode;
    public Comment comment;

    public CommentActionParams(long commentId) {
        this.actionType = 0;
        this.pending = false;
        this.commentId = commentId;
    }

    public CommentActionParams(long commentId, UserInfo replyUser, Comment replyComment, String content, int forward) {
        this.actionType = 1;
        this.pending = false;
        this.commentId = commentId;
        this.content = content;
        // A null reply user leaves replyUserId at 0 and replyUserName null.
        if (replyUser != null) {
            this.replyUserId = replyUser.userId;
            this.replyUserName = replyUser.name;
        }
        if (replyComment != null) {
            this.replyCommentId = replyComment.id;
        }
        this.forward = forward;
    }

}
