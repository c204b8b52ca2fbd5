package com.ss.android.common.update;

import android.content.Context;

import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ProgressListener;

import java.io.File;

/**
 * Downloads the update apk through the program's network code into a file, keeping the updater's
 * progress (bytes received and total) current, and can be cancelled from another thread.
 */
class ApkDownloader {
    private final NetworkState updater;
    private final Context context;
    private final AvatarCache cancelFlag = new AvatarCache();

    ApkDownloader(NetworkState updater, Context context) {
        this.updater = updater;
        this.context = context;
    }

    /** Downloads {@code url} to {@code path}; false when it failed or was cancelled. */
    boolean download(String url, String path) {
        File file = new File(path);
        // the declared length, filled in by the download before the body is read
        final int[] byteCount = new int[1];
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgressChanged(int progress, Object tag) {
                synchronized (updater.progress) {
                    int total = byteCount[0];
                    if (total > 0) {
                        updater.progress.totalBytes = total;
                        updater.progress.downloadedBytes = (int) ((long) total * progress / 100);
                    }
                }
            }
        };
        try {
            return NetworkUtils.httpDownload(0, url, file.getParent(), null, file.getName(), listener, url,
                    this.cancelFlag, null, null, byteCount);
        } catch (Exception e) {
            Logger.w(NetworkState.TAG, "download " + url + " failed: " + e);
            return false;
        }
    }

    void cancel() {
        this.cancelFlag.clear();
    }
}
