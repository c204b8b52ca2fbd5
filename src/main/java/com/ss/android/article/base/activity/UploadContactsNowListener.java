/*
 * Dialog button handler that accepts the contacts upload: it records a now event, opens
 * AddFriendActivity with upload_contacts set to true, and then finishes the prompt.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

import com.ss.android.article.base.app.ActivityStarter;

class UploadContactsNowListener implements DialogInterface.OnClickListener {

  final UploadContactsPromptActivity activity;

  UploadContactsNowListener(UploadContactsPromptActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.tracker.trackEvent(activity, "now");
    ActivityStarter.from(activity).setTargetClass(AddFriendActivity.class)
        .putBoolean("upload_contacts", true).start();
    // Finishing after the start call takes the prompt out of the back stack behind the new screen.
    activity.finish();
  }

};
