package com.ss.android.article.c1100news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ss.android.article.base.activity.MainActivity;
import com.ss.android.newmedia.BaseAppData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen, reached from the launcher, is the app's current screen and asks the server for in-app alerts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenAlertTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void mainScreenAsksForInAppAlerts() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        System.setOut(new PrintStream(serverLog, true));
        Activity activity;
        try {
            activity = StartApp.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
            StartApp.settle(2000);
        } finally {
            System.setOut(out);
        }
        assertEquals(MainActivity.class, activity.getClass());
        assertSame(activity, BaseAppData.getAppData().getCurrentActivity());
        assertTrue(serverLog.toString(), serverLog.toString().contains("GET /service/2/app_alert/"));
    }
}
