package com.ss.android.newmedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.article.base.activity.AdsAppActivity;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.c1100news.SplashActivity;
import com.ss.android.article.c1100news.StartApp;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A scheduled app notice whose open_url names a story shows as a notification whose tap opens that story. */
@RunWith(RobolectricTestRunner.class)
public class AppNoticeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void noticeWithOpenUrlOpensThatArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
        StartApp.settle(1000);
        Intent notice = new Intent(app, AppNoticeReceiver.class);
        notice.setData(Uri.parse("appsdk://sdk.example/alarm/42"));
        notice.putExtra("title", "Evening edition");
        notice.putExtra("text", "The day's stories in five minutes");
        notice.putExtra("open_url", "sslocal://detail?groupid=6000000003");
        app.sendBroadcast(notice);
        StartApp.settle(500);

        List<Notification> shown =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Evening edition", String.valueOf(shadowOf(shown.get(0)).getContentTitle()));
        shown.get(0).contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(AdsAppActivity.class.getName(),
                app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        AdsAppActivity outside = Robolectric.buildActivity(AdsAppActivity.class, tap).setup().get();
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class,
                shadowOf(outside).getNextStartedActivity()).setup().get();
        Intent detail = shadowOf(router).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6000000003L, detail.getLongExtra("item_id", 0));
    }
}
