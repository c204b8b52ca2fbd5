package com.ss.android.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that passes its messages to a HandlerCallback held only weakly, so a pending message
 * does not keep an activity or fragment alive; once the callback is gone, messages are dropped.
 */
public class SafeHandler extends Handler {

    private final WeakReference<HandlerCallback> callbackRef;

    public SafeHandler(HandlerCallback callback) {
        super();
        callbackRef = new WeakReference<HandlerCallback>(callback);
    }

    public SafeHandler(Looper looper, HandlerCallback callback) {
        super(looper);
        callbackRef = new WeakReference<HandlerCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback callback = callbackRef.get();
        if (callback != null && msg != null) {
            callback.handleMessage(msg);
        }
    }
}
