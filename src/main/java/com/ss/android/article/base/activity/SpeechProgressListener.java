package com.ss.android.article.base.activity;

import android.annotation.TargetApi;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.ss.android.article.base.app.TextSelectListener;

/**
 * Listener for API 15 and later that reports finished utterances.
 */
@TargetApi(15)
class SpeechProgressListener extends UtteranceProgressListener {
    private TextSelectListener callback;
    private TextToSpeech tts;

    public SpeechProgressListener(TextToSpeech tts, TextSelectListener callback) {
        this.callback = callback;
        this.tts = tts;
    }

    /**
     * Does nothing when no engine was given.
     */
    public void enableListener() {
        if (this.tts != null) {
            this.tts.setOnUtteranceProgressListener(this);
        }
    }

    public void onStart(String utteranceId) {
    }

    /**
     * The finished utterance id is passed on as the selected text; start and error are ignored.
     */
    public void onDone(String utteranceId) {
        if (this.callback != null) {
            this.callback.onTextSelected(utteranceId);
        }
    }

    public void onError(String utteranceId) {
    }
}
