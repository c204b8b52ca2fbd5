/*
 * Handler that reaches its dialog only through a weak reference and drops messages once the dialog
 * has been collected.
 */
package com.ss.android.sdk;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakHandler extends Handler
{
  WeakReference activityRef;

  public WeakHandler(BaseShareDialog dialog)
  {
    this.activityRef = new WeakReference<>(dialog);
  }

  @Override
  public void handleMessage(Message msg)
  {
    BaseShareDialog dialog = (BaseShareDialog)this.activityRef.get();
    if (dialog != null)
      dialog.dispatchMessage(msg);
  }
}
