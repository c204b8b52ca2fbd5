/*
 * Runs one APK download on its own thread and reports the outcome through the updater's handler.
 * It checks the updater's conditions, makes sure the download directory exists, downloads to the
 * temporary path, deletes any old file at apkPath and renames the temporary file into its place.
 * It shares the updater.progress lock with ProgressThread, and clearing the downloading flag under
 * that lock is what stops the progress polling. The cancel flag only chooses which failure message
 * is sent.
 */
package com.ss.android.common.update;

import com.ss.android.common.util.Logger;

import java.io.File;

class DownloadThread extends Thread {
    final NetworkState updater;
    volatile boolean cancelled = false;

    ApkDownloader downloader;

    DownloadThread(NetworkState updater) {
        this.updater = updater;
        this.downloader = new ApkDownloader(updater, updater.context);
    }

    /**
     * Sets the flag before cancelling the downloader, so the failed download that follows reports
     * message 13 instead of 4.
     */
    public void cancel() {
        this.cancelled = true;
        this.downloader.cancel();
    }

    public void run() {
        boolean downloadResult = false;
        // Sent before any check, so it goes out even when the download is skipped.
        this.updater.handler.sendEmptyMessage(3);
        boolean success;
        try {
            if ((!this.updater.canDownload())) {
                success = false;
            } else {
                if ((!this.updater.hasUpdate())) {
                    success = false;
                } else {
                    File tempDir = new File(this.updater.downloadDir);
                    if ((!tempDir.isDirectory()) && (!tempDir.mkdirs())) {
                        Logger.e("UpdateHelper", "can not mkdir files dir: " +
                                this.updater.downloadDir);
                        success = false;
                    } else {
                        downloadResult = this.downloader.download(
                                this.updater.downloadUrl,
                                this.updater.tempApkPath);

                        File destFile = new File(this.updater.apkPath);
                        // Runs before the result is checked, so a failed download also removes any
                        // earlier file at apkPath.
                        destFile.delete();
                        if (downloadResult) {
                            File tmpFile = new File(this.updater.tempApkPath);
                            if (!tmpFile.isFile()) {
                                success = false;
                            } else if (!tmpFile.renameTo(destFile)) {
                                success = false;
                            } else {
                                success = true;
                            }
                        } else {
                            success = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            success = false;
            Logger.d("UpdateHelper", "download error: " + e);
        }

        // a download only counts as successful if the apk file is in place
        if ((!success) || (new File(this.updater.apkPath).isFile())) {
            downloadResult = success;
        } else {
            downloadResult = false;
        }

        // Holding the lock shared with ProgressThread means no progress message can be posted
        // between clearing downloading and sending the final message.
        synchronized (this.updater.progress) {
            this.updater.downloading = false;

            if (downloadResult) {
                this.updater.handler.sendEmptyMessage(1);
            } else if (this.cancelled) {
                this.updater.handler.sendEmptyMessage(13);
            } else {
                this.updater.handler.sendEmptyMessage(4);
            }
        }
    }
}
