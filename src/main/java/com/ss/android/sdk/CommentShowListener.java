/*
 * Passes each show of the dialog to CommentDialog.onShown, which focuses the input and sets the
 * title.
 */
package com.ss.android.sdk;

import android.content.DialogInterface;

class CommentShowListener implements DialogInterface.OnShowListener
{
  final CommentDialog owner;

  CommentShowListener(CommentDialog dialog)
  {
    this.owner = dialog;
  }

  @Override
  public void onShow(DialogInterface dialogInterface)
  {
    this.owner.onShown();
  }
}
