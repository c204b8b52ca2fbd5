package com.ss.android.article.base;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.article.base.app.ListEntry;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.HandlerCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that runs at most one DownloadThread at a time and forwards its progress to listeners
 * and notifications on the main looper.
 */
public class ArticleDownloadManager implements HandlerCallback {
    static ArticleDownloadManager instance;
    
    int sessionId = 0;
    
    NotificationManager notificationManager;
    
    DownloadThread downloadThread = null;
    volatile boolean downloading = false;
    
    Handler handler = new SafeHandler(Looper.getMainLooper(), this);
    
    final Context context;
    
    private WeakContainer listeners = new WeakContainer();
    
    private ArticleDownloadManager(Context context) {
        super();
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager)this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);        
    }
    
    /**
     * Not synchronized; the first caller's context only supplies the application context that is
     * kept.
     */
    public static ArticleDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new ArticleDownloadManager(context);
        }
        return instance;
    }
    
    private void notifyStatusText(String statusText) {
        for (DownloadListener2 listener : (Iterable<DownloadListener2>) this.listeners) {
            if (listener != null) {
                listener.onStatus(statusText);
            }
        }
    }
    
    public static boolean isDownloadRunning() {
        return instance == null ? false : instance.isDownloading();
    }
    
    public static boolean stopActiveDownload() {
        if (instance != null) {
            instance.stopDownload();
            return true;
        }
        return false;
    }
    
    /**
     * States: 1 started, 2 finished, 3 failed, 4 cancelled; any other value reaches no listener.
     */
    public void notifyStateChanged(int state) {
        for (DownloadListener2 listener : (Iterable<DownloadListener2>) this.listeners) {
            if (listener != null) {
                switch (state) {
                    case 1:
                        listener.onDownloadStarted();
                        break;
                    case 2:
                        listener.onDownloadFinished();
                        break;
                    case 3:
                        listener.onDownloadFailed();
                        break;
                    case 4:
                        listener.onDownloadCancelled();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Messages from a stopped or replaced thread carry an older sessionId and are dropped, so
        // a cancelled run cannot report done or failed.
        if (msg.arg1 == sessionId) {
            switch (msg.what) {
            case 1:
                String status = msg.obj instanceof String ? (String)msg.obj : "";
                notifyStatusText(status);
                // the status shows as the ongoing notification too, whose tap cancels the download
                showNotification(status, status, true);
                break;
            case 2:
            case 3:
                // Clearing the thread here lets a later startDownload begin a new run.
                downloading = false;
                downloadThread = null;
                String notifyTitle;
                String toastMsg;
                if (msg.what == 3) {
                    notifyTitle = context.getString(R.string.notify_download_fail);
                    toastMsg = context.getString(R.string.toast_category_download_failed);
                    notifyStateChanged(3);
                } else {
                    notifyTitle = toastMsg = context.getString(R.string.notify_download_done);
                    notifyStateChanged(2);
                }
                showNotification(notifyTitle, toastMsg, false);
                break;
            default:
                break;
            }
        }
    }
    
    public void addListener(DownloadListener2 listener) {
        this.listeners.add(listener);
    }
    
    @SuppressWarnings("deprecation")
    void showNotification(String tip, String notification, boolean ongoing) {
        // The downloading notification is replaced by a single entry under the done id.
        notificationManager.cancel(R.id.notify_downloading);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        String appName = context.getString(R.string.app_name);
        
        PendingIntent contentIntent;
        if (ongoing) {
            Intent intent = new Intent(context, DownloadReceiver.class);
            intent.putExtra("cancel_download", true);
            contentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        } else {
            contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
        }
        
        builder.setSmallIcon(R.drawable.status_icon)
        .setTicker(tip)
        .setWhen(System.currentTimeMillis())
        .setContentTitle(appName)
        .setContentText(notification)
        .setContentIntent(contentIntent)
        .setOngoing(ongoing)
        .setAutoCancel(true);
        
        notificationManager.notify(R.id.notify_download_done, builder.build());
    }
    
    public void startDownload(List specialArticles, List firstImageList, List secondImageList) {
        // Only one run at a time: a call made while a thread exists does nothing, with no listener
        // event.
        if (downloadThread == null) {
            // The session is bumped before the thread is created so that only this run's messages
            // match in handleMessage.
            sessionId++;

            downloading = true;
            String format = context.getString(R.string.notify_downloading_fmt);
            CategoryManager cm = CategoryManager.getInstance(context);

            List<ListEntry> all = new ArrayList<ListEntry>();
            all.addAll(cm.getPinnedEntries());

            downloadThread = new DownloadThread(sessionId, context, handler, all, format, specialArticles, firstImageList, secondImageList);
            downloadThread.start();
            notifyStateChanged(1);
        }
    }
    
    boolean isDownloading() {
        return downloading;
    }
    
    void stopDownload() {
        // Bumping the session first makes handleMessage ignore any message the old thread is still
        // sending.
        sessionId++;
        downloading = false;
        if (downloadThread != null) {
            downloadThread.cancel();
            downloadThread = null;
        }
        // failures while cancelling the notifications are ignored
        try {
            notificationManager.cancel(R.id.notify_download_done);
            notificationManager.cancel(R.id.notify_downloading);
        } catch (Exception e) {
            
        }
        // Listeners get the cancelled event even when no download was running.
        notifyStateChanged(4);
    }
}
