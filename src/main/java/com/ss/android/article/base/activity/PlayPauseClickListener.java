/*
 * Play/pause click handler that toggles playback, updates the button from the result, and logs the
 * new state.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    
    final TtsArticleListFragment fragment;
    
    PlayPauseClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.updatePlayButton(fragment.togglePause());


        // The selected state is read after updatePlayButton, so the logged event names the
        // transition just made.
        if (fragment.playButton.isSelected()) {
            fragment.trackTtsEvent("play_to_pause");
        } else {
            fragment.trackTtsEvent("pause_to_play");
        }

        // Pending message 102 is dropped after each toggle.
        if (fragment.uiHandler != null) {
            fragment.uiHandler.removeMessages(102);
        }
    }

}
