/*
 * One queued image download: run tries AppUtil.downloadImage up to twice, then always reports back
 * to its ImageDownloader so the waiting DownloadThread can count it as finished.
 */
package com.ss.android.article.base;

import android.content.Context;
import android.util.Log;

import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.ProgressListener;
import com.ss.android.newmedia.AppUtil;

class ImageDownloadTask implements Runnable {
    final ImageDownloader downloader;
    
    Context context;
    int flags;
    String url;
    String urlList;
    String localPath;
    String fileName;
    String keyName;
    ProgressListener proxyHandler;
    AvatarCache requestTracker;
    
    ImageDownloadTask(ImageDownloader downloader, Context context, int flags, String url, String urlList, String localPath, String fileName, String keyName, ProgressListener proxyHandler, AvatarCache requestTracker) {
        this.downloader = downloader;
        // A null context is kept as null; otherwise only the application context is retained.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.flags = flags;
        this.url = url;
        this.urlList = urlList;
        this.localPath = localPath;
        this.fileName = fileName;
        this.keyName = keyName;
        this.proxyHandler = proxyHandler;
        this.requestTracker = requestTracker;
    }
    @Override
    public void run() {
        
        // at most two attempts; after an exception only error codes 14 and 15 are retried
        int loopNum =2; 
        for (int i = 0; i < loopNum; i++) {
            // The session's cancel flag is read through the downloader, so a cancelled session
            // skips its remaining attempts.
            if (this.downloader.downloadThread.cancelled.get()) {
                break;
            }
            try {
                //failed
                if (!AppUtil.downloadImage(this.context, this.flags, this.url,
                        this.urlList, this.localPath, this.fileName, this.keyName,
                        this.proxyHandler, this.requestTracker)){
                    Log.d("ImageDownloader","downoad image fail url->" + this.url + ", url_list->" + this.urlList);
                    // A false result uses up one attempt and tries again.
                    continue;                    
                }
                else{
                    break;
                }
            } catch (Throwable e) {
                // Error codes 15 and 14 leave the loop running for another attempt; every other
                // error ends it.
                int err = AppUtil.toErrorCode(downloader.downloadThread.context, e);
                if (err != 15
                        && err != 14) {
                    break;
                }
            }
        }
        // Counted as completed whether the image downloaded, failed or was cancelled, so completed
        // reaches submitted even after failures.
        this.downloader.completedCount.incrementAndGet();
        this.downloader.onImageTaskDone();
        
    }
}
