package com.ss.android.sdk;

import android.view.View;

/**
 * Routes the back button to onCloseClick, which ignores clicks while posting.
 */
class CommentCloseListener
  implements View.OnClickListener
{
  final CommentDialog owner;

  CommentCloseListener(CommentDialog paramCommentDialog)
  {
    this.owner = paramCommentDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.owner.onCloseClick();
  }
}
