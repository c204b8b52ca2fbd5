package com.ss.android.newmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ss.android.article.base.activity.AdsAppActivity;
import com.ss.android.article.base.activity.DetailActivity;
import com.ss.android.article.c1100news.SplashActivity;
import com.ss.android.article.c1100news.StartApp;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * A story the server releases while the reader has an article open comes as the in-app alert: its
 * title and text show, and View opens the story.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyAlertTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void storyPushedWhileReadingShowsTheAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
        Intent open = new Intent().putExtra("view_single_id", true).putExtra("item_id", 6000000003L);
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        StartApp.settle(2000);

        StartApp.server.advance(420);
        Intent pull = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm :
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getBooleanExtra("from_schedule", false)) {
                pull = intent;
            }
        }
        assertNotNull("no notify pull scheduled", pull);
        Robolectric.buildService(NotifyService.class, pull).create().startCommand(0, 1);
        StartApp.settle(2000);

        Dialog alert = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            alert = shown instanceof NotifyAlertDialog ? shown : alert;
        }
        assertNotNull("no in-app alert", alert);
        assertTrue(alert.isShowing());
        TextView title = (TextView) alert.findViewById(R.id.title);
        TextView content = (TextView) alert.findViewById(R.id.content);
        assertTrue(title.getHeight() > 0 && content.getHeight() > 0);
        assertTrue(content.getText().length() > 0);

        alert.findViewById(R.id.btn_right).performClick();
        Intent story = shadowOf(app).getNextStartedActivity();
        assertEquals(AdsAppActivity.class.getName(),
                app.getPackageManager().resolveActivity(story, 0).activityInfo.name);
        AdsAppActivity outside = Robolectric.buildActivity(AdsAppActivity.class, story).setup().get();
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class,
                shadowOf(outside).getNextStartedActivity()).setup().get();
        Intent detail = shadowOf(router).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        DetailActivity pushed = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        StartApp.settle(3000);
        String text = StartApp.visibleText(pushed.getWindow().getDecorView());
        assertTrue(text, text.contains(content.getText().toString()));
    }
}
