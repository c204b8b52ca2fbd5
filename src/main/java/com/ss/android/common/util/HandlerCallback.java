package com.ss.android.common.util;

import android.os.Message;

/**
 * Receives the messages of a SafeHandler.
 */
public interface HandlerCallback {
    void handleMessage(Message msg);
}
