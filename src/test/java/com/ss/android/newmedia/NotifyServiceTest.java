package com.ss.android.newmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import com.ss.android.article.base.activity.AdsAppActivity;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.c1100news.SplashActivity;
import com.ss.android.article.c1100news.StartApp;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * A story the server releases after the user left the app comes, at the next scheduled pull, as a
 * status-bar notification whose tap opens that story's detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void storyReleasedLaterIsNotifiedAndOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user opens the app and leaves it; the app schedules its notify pull.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
        StartApp.settle(2000);
        InputStream in = new URL(System.getProperty("news.server") + "/2/article/v19/stream/?category=__all__&count=100")
                .openStream();
        String servedBefore = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();

        // Seven minutes later the server has released its timed stories, and the pull alarm fires.
        StartApp.server.advance(420);
        Intent pull = null;
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getBooleanExtra("from_schedule", false)) {
                pull = intent;
            }
        }
        assertNotNull("no notify pull scheduled", pull);
        Robolectric.buildService(NotifyService.class, pull).create().startCommand(0, 1);
        StartApp.settle(2000);

        List<Notification> shown =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        String text = StartApp.visibleText(shown.get(0).contentView.apply(app, new FrameLayout(app)));
        String title = text.split("\n")[1];
        assertFalse(title, servedBefore.contains(title));

        // Tapping it views the story's link, which the link activity routes to the detail page.
        shown.get(0).contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(AdsAppActivity.class.getName(),
                app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        AdsAppActivity outside = Robolectric.buildActivity(AdsAppActivity.class, tap).setup().get();
        Intent self = shadowOf(outside).getNextStartedActivity();
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class, self).setup().get();
        Intent detail = shadowOf(router).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Long.parseLong(Uri.parse(tap.getDataString()).getQueryParameter("groupid")),
                detail.getLongExtra("item_id", 0));
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        StartApp.settle(3000);
        String pageText = StartApp.visibleText(page.getWindow().getDecorView());
        assertTrue(pageText, pageText.contains(title));
    }
}
