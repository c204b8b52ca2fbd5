/*
 * Callback contract for receiving the parameters of a comment once its post has succeeded.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.CommentActionParams;

public interface CommentPostCallback
{

    public abstract void onCommentPosted(CommentActionParams commentactionparams);
}
