/*
 * Forwards a dialog cancel, for example pressing back, to the DownloadDialogListener's onDismiss.
 */
package com.ss.android.newmedia.data;

import android.content.DialogInterface;

final class DialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final DownloadDialogListener listener;

  DialogCancelListener(DownloadDialogListener listener)
  {
    this.listener = listener;
  }

  public void onCancel(DialogInterface dialog)
  {
    this.listener.onDismiss();
  }
}
