/*
 * Polls the shared progress counters every 1.5 seconds under the updater.progress lock. It posts
 * message 5 with a percentage in arg1, and stops once cancelled or once DownloadThread clears
 * downloading.
 */
package com.ss.android.common.update;

import android.os.Message;

class ProgressThread extends Thread {
    final NetworkState updater;
    volatile boolean cancelled = false;

    ProgressThread(NetworkState updater) {
        this.updater = updater;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void run() {
        while (true) {
            try {
                Thread.sleep(1500L);
            } catch (Exception e) {
                // ignore
            }
            synchronized (this.updater.progress) {
                if (cancelled || !updater.downloading) {
                    break;
                }

                int current = this.updater.progress.downloadedBytes;
                int progress;
                if (this.updater.progress.totalBytes > 0) {
                    // The long arithmetic keeps current * 100 from overflowing an int; for
                    // example, 3,000,000 of 4,000,000 bytes gives 75. The cap at 99 keeps the poll
                    // from ever reporting completion.
                    progress = (int) (current * 100L / updater.progress.totalBytes);
                    if (progress > 99)
                        progress = 99;
                } else {
                    // An unknown total of zero or less still reports 1.
                    progress = 1;
                }

                Message msg = this.updater.handler.obtainMessage(5);
                msg.arg1 = progress;
                this.updater.handler.sendMessage(msg);
            }
        }
    }
}
