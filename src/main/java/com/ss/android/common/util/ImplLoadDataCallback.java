package com.ss.android.common.util;

import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread SafeHandler that hands its messages to an ImplEasyCallback held weakly.
 */
public class ImplLoadDataCallback extends SafeHandler {

    private final WeakReference<ImplEasyCallback> callbackRef;

    public ImplLoadDataCallback(ImplEasyCallback callback) {
        super(Looper.getMainLooper(), null);
        callbackRef = new WeakReference<ImplEasyCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        ImplEasyCallback callback = callbackRef.get();
        if (callback != null && msg != null) {
            callback.handleMessage(msg);
        }
    }
}
