/*
 * Handler that hides the media player's controls view for any message it receives. It does nothing
 * once the activity reports its views are no longer valid.
 */
package com.ss.android.article.base.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideHandler extends Handler {
  final MediaPlayerActivity activity;

  HideHandler(MediaPlayerActivity mediaPlayerActivity) {
    activity = mediaPlayerActivity;
  }

  public void handleMessage(Message msg) {
    if (activity.isViewValid())
      activity.controlsView.setVisibility(View.GONE);
  }
}
