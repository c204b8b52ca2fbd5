/*
 * Receives clicks from UpdateClickableSpan, one method per span type.
 */
package com.ss.android.article.base.app;

public interface UpdateSpanClickListener
{

    void onClickMessage(long groupId, UserInfo user, Comment comment);

    void onClickUserId(long id);

    void onClickUserSpan(UserInfo user, int position);
}
