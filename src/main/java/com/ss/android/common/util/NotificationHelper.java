package com.ss.android.common.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ss.android.common.R;

public class NotificationHelper {
    
    /**
     * Builds an ongoing progress notification; progressInt is out of 100.
     */
    public static Notification buildNotification(Context c, int icon,
            Bitmap largeIcon, String tickerText, String title,
            String percent, int progressInt, PendingIntent contentIntent) {
        
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(c);
        builder.setSmallIcon(icon)
          .setTicker(tickerText)
          .setWhen(System.currentTimeMillis())
          .setOngoing(true)
          .setContentIntent(contentIntent);
        
        // From API 14 the builder draws progress itself; older levels fill a custom layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            builder.setContentTitle(title).setContentInfo(percent)
                    .setProgress(100, progressInt, false);
            
        } else {
            // This contentView is attached to the builder as its custom layout.
            RemoteViews contentView = new RemoteViews(c.getPackageName(), R.layout.ssl_notification_progress);
            contentView.setProgressBar(R.id.progress, 100, progressInt, false);
            contentView.setTextViewText(R.id.progress_text, percent);
            contentView.setTextViewText(R.id.title, title);
            contentView.setProgressBar(R.id.progress, 100, progressInt, false);
            builder.setContent(contentView);
        }
        
        return builder.build();
    }
}
