/*
 * Queues image downloads on a thread pool and tracks how many were submitted and how many ended,
 * so DownloadThread can wait for them. submitDownload counts and queues an ImageDownloadTask; each
 * task increments completedCount and calls onImageTaskDone, which wakes waitForCompletion.
 * DownloadThread calls limitPoolSize, waitForCompletion and shutdown in that order.
 */
package com.ss.android.article.base;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.ProgressListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

class ImageDownloader {
    private final boolean useLogging;
    private final String logTag;
    /**
     * Set by limitPoolSize; once true, each finished task posts a status message.
     */
    private boolean shuttingDown;
    /**
     * Incremented by ImageDownloadTask when a task ends; compared with submittedCount to detect
     * completion.
     */
    AtomicInteger completedCount;
    private AtomicInteger submittedCount;
    final DownloadThread downloadThread;
    private ThreadPoolExecutor executor;
    
    ImageDownloader(DownloadThread downloadThread) {
        this.downloadThread = downloadThread;
        this.useLogging = true;
        this.logTag = "ImageDownloader";
        // One worker while pages are being fetched; limitPoolSize raises it to two.
        this.executor = (ThreadPoolExecutor)Executors.newFixedThreadPool(1);
        this.submittedCount = new AtomicInteger();
        this.completedCount = new AtomicInteger();
    }
    
    final boolean submitDownload(Context context, int type, String url,
            String urlList, String dirPath, String tmpPath, String fileName,
            ProgressListener callback, AvatarCache requestTracker) {
        
        // Counted before the task is queued, so waitForCompletion never sees completion ahead of
        // submission.
        final int imageCountTotal = this.submittedCount.incrementAndGet();
        
        if (this.useLogging) {
            Log.d(this.logTag,
                    String.format(
                            "[imageCountDownload/imageCountTotal]->[%s/%s])",
                            new Object[] { Integer.valueOf(completedCount.get()),
                                    Integer.valueOf(imageCountTotal) }));
        }
        ImageDownloadTask task = new ImageDownloadTask(this, context, type, url, urlList, dirPath, tmpPath, fileName, callback, requestTracker);
        executor.execute(task);
        // Always true once queued; the download outcome is not known here.
        return true;
    }
    
    final void shutdown() {
        this.executor.shutdown();
    }
    
    public boolean waitForCompletion() {
        boolean valueOf = false;
        // Polls until every submitted task has ended or the session is cancelled. Example: 10
        // submitted and 7 done keeps waiting; when the last 3 finish it returns true. With nothing
        // submitted, 0 equals 0 and it returns true at once.
        while (!this.downloadThread.cancelled.get()) {
            int imageCountDownload = this.completedCount.get();
            int imageCountTotal = this.submittedCount.get();
            
            if (imageCountDownload == imageCountTotal) {
                valueOf = true;
                break;
            } else {
                synchronized (this) {
                    try {
                        // Sleeps up to one second or until onImageTaskDone notifies; an interrupt
                        // from cancel just leads to a recheck of the flag.
                        wait(1000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
        return valueOf;
    }
    
    /**
     * The maximum is raised before the core size so the maximum never drops below the core, which
     * ThreadPoolExecutor rejects.
     */
    public void limitPoolSize() {
        this.shuttingDown = true;
        this.executor.setMaximumPoolSize(2);
        this.executor.setCorePoolSize(2);
    }
    
    public void onImageTaskDone() {
        int imageCountDownload = this.completedCount.get();
        int imageCountTotal = this.submittedCount.get();

        if (this.useLogging) {
            Log.d(this.logTag,"[imageCountDownload/imageCountTotal]->[" + imageCountDownload + "/"
                            + imageCountTotal + "])");
        }
        if (this.shuttingDown) {
            Message msg = this.downloadThread.handler.obtainMessage(1);
            msg.arg1 = this.downloadThread.sessionId;
            
            // Progress text uses the notify_downloading_img label with the completed and submitted
            // counts.
            msg.obj = String.format(this.downloadThread.messageFormat,
                    downloadThread.context.getString(R.string.notify_downloading_img),
                    this.completedCount.get(), this.submittedCount.get());
            
            this.downloadThread.handler.sendMessage(msg);
        }
        // Wakes waitForCompletion so it rechecks the counts without waiting out its timeout.
        synchronized (this) {
            notifyAll();
        }
    }
    
}
