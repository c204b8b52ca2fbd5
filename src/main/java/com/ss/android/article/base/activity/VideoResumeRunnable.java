/*
 * Posted from onResume; it pauses the activity's player when the surface view runs it.
 */
package com.ss.android.article.base.activity;

class VideoResumeRunnable implements Runnable {

  final VideoPlayerActivity activity;

  VideoResumeRunnable(VideoPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.mediaPlayer.pause();
  }

};
