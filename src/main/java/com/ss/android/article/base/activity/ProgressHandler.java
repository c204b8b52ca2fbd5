/*
 * Self-repeating handler that updates playback progress about once a second while the views are
 * valid and playback has not completed. Once it stops, something must send it a new message to
 * restart it.
 */
package com.ss.android.article.base.activity;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
  final MediaPlayerActivity activity;

  ProgressHandler(MediaPlayerActivity mediaPlayerActivity) {
    activity = mediaPlayerActivity;
  }

  public void handleMessage(Message msg) {
    if ((activity.isViewValid()) && (!activity.completed)) {
      activity.updateProgress();
      sendMessageDelayed(obtainMessage(), 1000L);
    }
  }
}
