/*
 * Seeks the player while the user drags the seek bar. The tracking flag limits seeking to the span
 * between touch start and touch stop, so progress changes made in code do not seek.
 */
package com.ss.android.article.base.activity;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final MediaPlayerActivity activity;
  private boolean tracking;

  SeekBarListener(MediaPlayerActivity mediaPlayerActivity) {
    activity = mediaPlayerActivity;
    tracking = false;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (tracking) {
      activity.seekToPosition(progress);
    }
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
    tracking = true;
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
    tracking = false;
  }
}
