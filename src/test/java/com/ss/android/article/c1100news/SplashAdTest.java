package com.ss.android.article.c1100news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ss.android.article.base.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The launch screen shows the server's splash ad, its portrait picture fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void launchScreenShowsTheServedSplashAd() throws Exception {
        // a device with its storage mounted, where the ad's picture is kept
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity outside = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(outside).getNextStartedActivity()).setup().get();
        // the ad and its picture arrive before the launch screen's first second is over
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        StartApp.settle(1500);
        ImageView ad = splash.findViewById(R.id.splash_view);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertNotNull(ad.getDrawable());
        assertTrue(ad.getDrawable().getIntrinsicHeight() > ad.getDrawable().getIntrinsicWidth());
    }
}
