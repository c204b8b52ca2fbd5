/*
 * Holds the views and bound Comment for one comment row, plus four click listeners created once in
 * the constructor. Each listener is bound to this holder and routes clicks to the shared
 * CommentAdapter through onUserClick, updateDiggView or the adapter's delegate.
 */
package com.ss.android.sdk.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.sdk.feed.Comment;
import com.ss.android.sdk.view.ActionAnimView;

public class ActionItemHolder extends ImpressionItem
{
    public View              actionContainer;
    public View              avatarContainer;
    public ImageView         avatarView;
    public View              bottomBar;
    public TextView          countView;
    public View              commentButton;
    public Comment           item;
    public TextView          nameView;
    public View              deleteButton;
    public View              followArea;
    public TextView          descView;
    public boolean           expanded;
    public ImageView         likeIconView;
    public final View.OnClickListener likeClickListener;
    public ActionAnimView    likeAnimView;
    public TextView          likeCountView;
    public final View.OnClickListener dislikeClickListener;
    public View              likeButton;
    public final View.OnClickListener secondaryClickListener;
    public View              moreButton;
    public final View.OnClickListener tailClickListener;
    public int               position;
    public View              reportButton;
    final CommentAdapter     adapter;


    protected ActionItemHolder(CommentAdapter commentAdapter) {
        expanded = false;

        // The listeners keep this holder and read its fields at click time, so they act on
        // whatever the holder is bound to then.
        likeClickListener = new ActionClickListener(this);
        dislikeClickListener = new ActionAltClickListener(this);
        secondaryClickListener = new ActionSecondaryClickListener(this);
        tailClickListener = new ActionTailClickListener(this);
        adapter = commentAdapter;
    }
}
