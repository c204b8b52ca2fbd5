/*
 * Holds the updater only weakly, so queued messages do not keep it alive. Messages that arrive
 * after it is collected are dropped.
 */
package com.ss.android.common.update;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UpdateHandler extends Handler {
    private WeakReference updaterRef;

    public UpdateHandler(NetworkState updater) {
        this.updaterRef = new WeakReference(updater);
    }

    public void handleMessage(Message message) {
        NetworkState updater = (NetworkState) this.updaterRef.get();
        if (updater != null) {
            updater.handleMessage(message);
        }
    }
}
