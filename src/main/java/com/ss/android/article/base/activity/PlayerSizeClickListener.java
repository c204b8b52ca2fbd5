/*
 * Switches the player between portrait and landscape. It first sets the button icon for the new
 * mode, in the current theme, then tells the activity to change orientation.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.sdk.app.ThemeUtils;

class PlayerSizeClickListener implements View.OnClickListener {
  final MediaPlayerActivity activity;

  PlayerSizeClickListener(MediaPlayerActivity mediaPlayerActivity) {
    activity = mediaPlayerActivity;
  }

  @Override
  public void onClick(View view) {
    int resId;
    // Leaving portrait shows the half-size icon, and going back shows the full-size icon.
    if (activity.portrait) {
      resId = R.drawable.media_half_player_icon;
    } else {
      resId = R.drawable.media_full_player_icon;
    }
    resId = ThemeUtils.resolveId(resId, activity.appData.isNightModeToggled());
    activity.fullScreenButton.setBackgroundResource(resId);
    activity.onOrientationChanged(!activity.portrait);
  }
}
