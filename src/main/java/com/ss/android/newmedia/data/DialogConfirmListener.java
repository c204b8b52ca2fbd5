/*
 * Forwards a click on the download dialog's positive button to the DownloadDialogListener's
 * onPositive, ignoring the reported button index.
 */
package com.ss.android.newmedia.data;

import android.content.DialogInterface;

final class DialogConfirmListener
  implements DialogInterface.OnClickListener
{
  final DownloadDialogListener listener;

  DialogConfirmListener(DownloadDialogListener listener)
  {
    this.listener = listener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.listener.onPositive();
  }
}
