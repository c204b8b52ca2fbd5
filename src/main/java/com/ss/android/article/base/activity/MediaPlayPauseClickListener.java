/*
 * Toggles media playback from the play/pause button and swaps its icon so it shows the action the
 * next tap will take.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.R;

class MediaPlayPauseClickListener implements View.OnClickListener {
  final MediaPlayerActivity activity;

  MediaPlayPauseClickListener(MediaPlayerActivity mediaPlayerActivity) {
    activity = mediaPlayerActivity;
  }

  @Override
  public void onClick(View view) {
    // After playback has completed, ProgressHandler has stopped rescheduling itself. The flag is
    // cleared first and a message is sent to restart the progress loop, then playback starts
    // again.
    if (activity.completed) {
      activity.completed = false;
      activity.progressHandler.sendEmptyMessage(0);
      activity.startPlayback();
      activity.playButton.setBackgroundResource(R.drawable.media_pause_icon);
      return;
    } 
    // While playing, a tap pauses and shows the play icon; while paused, a tap resumes and shows
    // the pause icon.
    if (activity.isPlaying()) {
      activity.pausePlayback();
      activity.playButton.setBackgroundResource(R.drawable.media_play_icon);
      return;
    }
    activity.startPlayback();
    activity.playButton.setBackgroundResource(R.drawable.media_pause_icon);
  }
}
