/*
 * Click handler for the back button that defers to CommentDialog.onCloseClick, which ignores
 * clicks while a post runs.
 */
package com.ss.android.sdk;

import android.view.View;

class CommentCloseListener
  implements View.OnClickListener
{
  final CommentDialog owner;

  CommentCloseListener(CommentDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View view)
  {
    this.owner.onCloseClick();
  }
}
