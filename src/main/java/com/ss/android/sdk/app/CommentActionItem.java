package com.ss.android.sdk.app;

import com.ss.android.sdk.feed.Comment;

import java.lang.ref.WeakReference;

/**
 * One digg/bury action on a comment and the server's answer to it. The comment is held weakly so
 * a pending action does not keep a closed list's data alive.
 */
public class CommentActionItem {
    public final String action;
    public final long commentId;
    public final WeakReference<Comment> commentRef;
    public boolean success;
    public String actionExist;
    /** -1 when the server sent no value. */
    public int diggCount = -1;
    public int buryCount = -1;
    public int userDigg = -1;
    public int userBury = -1;
    public int errorCode;

    public CommentActionItem(String action, long commentId, WeakReference<Comment> commentRef) {
        this.action = action;
        this.commentId = commentId;
        this.commentRef = commentRef;
    }
}
