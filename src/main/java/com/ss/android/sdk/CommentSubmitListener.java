/*
 * Click handler for the submit button; each click runs CommentDialog.submit, which does all checks
 * and sending.
 */
package com.ss.android.sdk;

import android.view.View;

class CommentSubmitListener implements View.OnClickListener
{
  final CommentDialog ownerActivity;

  CommentSubmitListener(CommentDialog dialog)
  {
    this.ownerActivity = dialog;
  }

  @Override
  public void onClick(View view)
  {
    this.ownerActivity.submit();
  }
}
