/*
 * Runs checkUpdate off the caller's thread, and any exception is silently discarded.
 */
package com.ss.android.common.update;

class UpdaterTaskThread extends Thread {
    final NetworkState updater;

    UpdaterTaskThread(NetworkState updater) {
        this.updater = updater;
    }

    public void run() {
        try {
            updater.checkUpdate();
        } catch (Exception e) {
            // ignore
        }
    }
}
