/*
 * Receives download broadcasts and acts only on one that asks to cancel. It tells the registered
 * download callback, asks the article download manager to stop the running download, and logs a
 * cancel event.
 */
package com.ss.android.article.base;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ss.android.common.download.DownloadCallback;
import com.ss.android.common.download.DownloadCallbacks;
import com.ss.android.common.event.EventLogger;

public class DownloadReceiver extends BroadcastReceiver
{

    public DownloadReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent != null)
        {
            // A missing extra reads as false, so other broadcasts fall through untouched.
            if(intent.getBooleanExtra("cancel_download", false))
            {
                DownloadCallback callback = DownloadCallbacks.getCallback();
                if(callback != null)
                    callback.onCancel(context);
                Log.d("DownloadReceiver", "try cancel");
                // When no active download was stopped, the downloading notification is removed
                // here instead; a failure to cancel it is ignored.
                if(!ArticleDownloadManager.stopActiveDownload())
                {
                    NotificationManager notificationmanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                    try
                    {
                        notificationmanager.cancel(com.ss.android.article.base.R.id.notify_downloading);
                    }
                    catch(Exception exception) { }
                }
                EventLogger.onEvent(context, "more_tab", "download_cancel");
            }
        }
    }
}
