/*
 * Forwards a click on the dialog's Detail button to onNegative, the same callback the Cancel
 * button uses, so the listener cannot tell them apart.
 */
package com.ss.android.newmedia.data;

import android.content.DialogInterface;

final class DialogDetailListener
  implements DialogInterface.OnClickListener
{
  final DownloadDialogListener listener;

  DialogDetailListener(DownloadDialogListener listener)
  {
    this.listener = listener;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.listener.onNegative();
  }
}
