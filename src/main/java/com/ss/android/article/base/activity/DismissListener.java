/*
 * Dialog dismiss handler that, while the fragment is alive, clears the selection with -1, stops
 * speech, releases audio focus and resets the play button.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    
    final TtsArticleListFragment fragment;
    
    DismissListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!fragment.isAlive()) {
            return;
        }
        
        fragment.adapter.setSelectedPosition(-1);
        if (fragment.tts != null) {
            fragment.tts.stop();
        }
        fragment.abandonAudioFocus();
        fragment.updatePlayButton(true);

        if (fragment.uiHandler != null) {
            // Drops pending message 102 so none fires after closing.
            fragment.uiHandler.removeMessages(102);
        }

        fragment.trackTtsEvent("close_reading");
    }
}
