/*
 * Forwards a click on the download dialog's Cancel button to the DownloadDialogListener's
 * onNegative, ignoring the reported button index.
 */
package com.ss.android.newmedia.data;

import android.content.DialogInterface;

final class DialogNegativeListener
  implements DialogInterface.OnClickListener
{
  final DownloadDialogListener listener;

  DialogNegativeListener(DownloadDialogListener listener)
  {
    this.listener = listener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.listener.onNegative();
  }
}
