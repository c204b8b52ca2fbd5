package com.ss.android.sdk;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the dialog weakly, so queued results do not keep a dismissed dialog alive. Messages that
 * arrive after it is collected are dropped.
 */
class WeakHandler extends Handler
{
  WeakReference activityRef;

  public WeakHandler(BaseShareDialog paramBaseShareDialog)
  {
    this.activityRef = new WeakReference<>(paramBaseShareDialog);
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    BaseShareDialog localBaseShareDialog = (BaseShareDialog)this.activityRef.get();
    if (localBaseShareDialog != null)
      localBaseShareDialog.dispatchMessage(paramMessage);
  }
}
