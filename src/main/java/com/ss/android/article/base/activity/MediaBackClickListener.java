/*
 * Click handler that sends the player's on-screen back button to the activity's normal back
 * handling, just like the hardware back key.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class MediaBackClickListener implements View.OnClickListener {
  final MediaPlayerActivity activity;

  MediaBackClickListener(MediaPlayerActivity mediaPlayerActivity) {
    activity = mediaPlayerActivity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }
}
