package com.ss.android.newmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.ss.android.article.c1100news.SplashActivity;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.common.net.UrlReplacer;

import newsserver.NewsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

    static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new NewsServer(0);
        server.start();
        System.setProperty(UrlReplacer.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(UrlReplacer.SERVER_PROPERTY);
    }

    @Test
    public void storyReleasedAfterStartIsNotified() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; com.ss.android.common.util.Logger.setLogLevel(2);
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("T0 " + System.currentTimeMillis());
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
        StartApp.settle(2000);
        System.out.println("T1 " + System.currentTimeMillis());
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent pull = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(alarm.operation).getSavedIntent();
            System.out.println("alarm " + alarm.triggerAtTime + " " + i + " " + i.getExtras());
            if (i.getBooleanExtra("from_schedule", false)) pull = i;
        }
        server.advance(400);
        Robolectric.buildService(NotifyService.class, pull).create().startCommand(0, 1);
        StartApp.settle(3000);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("notif " + n.tickerText + " " + shadowOf(n.contentIntent).getSavedIntent());
            System.out.println(StartApp.visibleText(n.contentView.apply(app, new FrameLayout(app))));
            n.contentIntent.send();
            Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            android.content.pm.ResolveInfo ri = app.getPackageManager().resolveActivity(tap, 0);
            System.out.println("tap " + tap + " -> " + ri);
            android.app.Activity outside = Robolectric.buildActivity(Class.forName(ri.activityInfo.name).asSubclass(android.app.Activity.class), tap).setup().get();
            Intent self = shadowOf(outside).getNextStartedActivity();
            System.out.println("self " + self);
            android.app.Activity router = Robolectric.buildActivity(Class.forName(self.getComponent().getClassName()).asSubclass(android.app.Activity.class), self).setup().get();
            Intent detail = shadowOf(router).getNextStartedActivity();
            System.out.println("detail " + detail + " " + detail.getExtras());
            android.app.Activity page = Robolectric.buildActivity(Class.forName(detail.getComponent().getClassName()).asSubclass(android.app.Activity.class), detail).setup().get();
            StartApp.settle(3000);
            System.out.println(StartApp.visibleText(page.getWindow().getDecorView()));
        }
    }
}
