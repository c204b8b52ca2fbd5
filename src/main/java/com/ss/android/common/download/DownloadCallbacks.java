package com.ss.android.common.download;

/**
 * Holds the process-wide {@link DownloadCallback} that download cancellations are reported to.
 */
public final class DownloadCallbacks {
    private static volatile DownloadCallback callback;

    private DownloadCallbacks() {
    }

    public static DownloadCallback getCallback() {
        return callback;
    }

    public static void setCallback(DownloadCallback downloadCallback) {
        callback = downloadCallback;
    }
}
