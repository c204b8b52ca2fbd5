/*
 * CommentDialog calls this with the Comment returned by a successful post.
 */
package com.ss.android.sdk;

import com.ss.android.sdk.feed.Comment;

public abstract interface OnCommentPostedListener
{
  public abstract void onCommentPosted(Comment comment);
}
