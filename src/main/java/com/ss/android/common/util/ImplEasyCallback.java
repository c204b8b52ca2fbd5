package com.ss.android.common.util;

import android.os.Message;

/**
 * Receives the messages of an ImplLoadDataCallback.
 */
public interface ImplEasyCallback {
    void handleMessage(Message msg);
}
