package com.ss.android.article.base.activity;

import android.speech.tts.TextToSpeech;

import com.ss.android.article.base.app.TextSelectListener;

/**
 * Older completion callback path; it reports the same id to the callback as the progress listener
 * does.
 */
class SpeechCompletedListener implements TextToSpeech.OnUtteranceCompletedListener {
    private TextSelectListener callback;
    final TtsArticleListFragment owner;
    private TextToSpeech tts;

    public SpeechCompletedListener(TtsArticleListFragment owner, TextToSpeech tts, TextSelectListener callback) {
        this.owner = owner;
        this.callback = callback;
        this.tts = tts;
    }

    /**
     * Registers only when an engine exists.
     */
    public void enableCallback() {
        if (this.tts != null) {
            this.tts.setOnUtteranceCompletedListener(this);
        }
    }

    public void onUtteranceCompleted(String utteranceId) {
        if (this.callback != null) {
            this.callback.onTextSelected(utteranceId);
        }
    }
}
