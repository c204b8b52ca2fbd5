package com.ss.android.sdk;

import android.content.DialogInterface;

/**
 * Forwards the dialog's show event to CommentDialog.onShown.
 */
class CommentShowListener implements DialogInterface.OnShowListener
{
  final CommentDialog owner;

  CommentShowListener(CommentDialog paramCommentDialog)
  {
    this.owner = paramCommentDialog;
  }

  @Override
  public void onShow(DialogInterface paramDialogInterface)
  {
    this.owner.onShown();
  }
}
