/*
 * Each time the surface changes, the activity's player is attached to it again, with the
 * push-buffer type set first; surface creation and destruction are ignored.
 */
package com.ss.android.article.base.activity;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

  final VideoPlayerActivity activity;

  VideoSurfaceCallback(VideoPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width,
      int height) {
    // The type is set again before setDisplay because the setup in initPlayer may have failed
    // silently.
    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    activity.mediaPlayer.setDisplay(holder);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {

  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
  }
};
