/*
 * Dialog button handler that puts off the contacts upload: it records a later event through the
 * activity's tracker and then closes the prompt activity.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class UploadContactsLaterListener implements DialogInterface.OnClickListener {

  final UploadContactsPromptActivity activity;

  UploadContactsLaterListener(UploadContactsPromptActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.tracker.trackEvent(activity, "later");
    activity.finish();
  }
}
