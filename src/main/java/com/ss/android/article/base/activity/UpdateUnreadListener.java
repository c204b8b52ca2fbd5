/*
 * Connects the unread counter to the fragment: every state change calls refreshUnread, and it
 * reports itself enabled only while the fragment's alive flag is set.
 */
package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.ProfileCallback;

class UpdateUnreadListener implements ProfileCallback {

  final UpdateListFragment activity;

  UpdateUnreadListener(UpdateListFragment activity) {
    this.activity = activity;
  }

  @Override
  public void onStateChanged(int state) {
    activity.refreshUnread();
  }

  @Override
  public boolean isEnabled() {
    return activity.alive;
  }

}
