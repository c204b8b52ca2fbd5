package com.ss.android.sdk.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.sdk.feed.Comment;
import com.ss.android.sdk.view.ActionAnimView;

/**
 * Holder for a comment row. Its four click listeners are created once per holder and pass this
 * holder back to the adapter. Because comment and position are read at click time, a recycled row
 * reports whatever is currently bound to it.
 */
public class CommentViewHolder extends ImpressionItem
{
    public View              actionContainer;
    public View              userContainer;
    public ImageView         avatar;
    public View              bottomBar;
    public TextView          countView;
    public View              commentButton;
    public Comment           comment;
    public TextView          userName;
    public View              deleteButton;
    public View              followArea;
    public TextView          content;
    public boolean           expanded;
    public ImageView         popIcon;
    public final View.OnClickListener avatarClickListener;
    public ActionAnimView    diggAnim;
    public TextView          diggCount;
    public final View.OnClickListener userClickListener;
    public View              diggLayout;
    public final View.OnClickListener diggClickListener;
    public View              moreButton;
    public final View.OnClickListener popClickListener;
    public int               position;
    public View              reportButton;
    final CommentAdapter     adapter;
    public View              root;
    public View              divider;
    public View              itemBg;
    public View              verifiedMark;
    public TextView          time;
    public View              leftDivider;
    public View              rightDivider;
    public View              verticalDividerLayout;
    /** The theme last applied to this row; applyItemTheme runs when it differs. */
    public boolean           night;


    protected CommentViewHolder(CommentAdapter commentAdapter) {
        expanded = false;

        avatarClickListener = new ActionClickListener(this);
        userClickListener = new ActionAltClickListener(this);
        diggClickListener = new ActionSecondaryClickListener(this);
        popClickListener = new ActionTailClickListener(this);
        adapter = commentAdapter;
    }
}
