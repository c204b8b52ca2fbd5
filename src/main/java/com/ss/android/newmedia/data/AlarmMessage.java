package com.ss.android.newmedia.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.NewsAlertHelper;

/**
 * A scheduled message delivered to AppNoticeReceiver. Its data uri ends in the message id, and
 * its extras carry "title", "text" and "open_url". An alarm message goes to the status bar, a
 * notify message is shown as an alert over the current screen.
 */
public class AlarmMessage {
    public long id;
    public String title;
    public String text;
    public String openUrl;
    boolean alarm;

    /**
     * Reads the message from intent; false when it has no id or no text.
     */
    public boolean parse(Intent intent, boolean alarm) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        this.alarm = alarm;
        try {
            id = Long.parseLong(intent.getData().getLastPathSegment());
        } catch (Exception e) {
            return false;
        }
        title = intent.getStringExtra("title");
        text = intent.getStringExtra("text");
        openUrl = intent.getStringExtra("open_url");
        return id > 0 && !StringUtils.isEmpty(text);
    }

    /**
     * What opening the message does: views its url (an sslocal url under the app's own scheme, as
     * NotifyService opens a pushed story), else opens the app.
     */
    Intent createOpenIntent(Context context) {
        Intent intent = null;
        if (!StringUtils.isEmpty(openUrl)) {
            String url = "sslocal".equals(Uri.parse(openUrl).getScheme()) ? UrlHandlerActivity.normalizeScheme(openUrl) : openUrl;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public void showAlarm(Context context, NotificationManager manager) {
        if (context == null || manager == null) {
            return;
        }
        Intent intent = createOpenIntent(context);
        String label = StringUtils.isEmpty(title)
                ? String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                : title;
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(label)
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, (int) id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager.notify("app_alarm", (int) id, builder.getNotification());
    }

    public void show(Context context) {
        if (context == null) {
            return;
        }
        NewsAlertHelper.showNewsAlert(title, text, openUrl, createOpenIntent(context));
    }
}
