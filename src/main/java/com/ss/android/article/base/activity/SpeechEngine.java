package com.ss.android.article.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Thin subclass so the engine can be built with a chosen engine package name.
 */
@TargetApi(14)
class SpeechEngine extends TextToSpeech {
    public SpeechEngine(Context context, TextToSpeech.OnInitListener listener, String engine) {
        super(context, listener, engine);
    }
}
