package com.ss.android.article.c1100news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ss.android.article.base.activity.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program starts from its launcher and shows the first category's articles from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void launcherReachesMainScreenWithServedArticles() throws Exception {
        Activity activity = StartApp.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        StartApp.settle(3000);
        assertEquals(MainActivity.class, activity.getClass());

        InputStream in = new URL(System.getProperty("news.server") + "/2/article/v19/stream/?category=blog&count=3")
                .openStream();
        JSONArray served = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
        in.close();
        assertTrue(served.length() > 0);
        String text = StartApp.visibleText(activity.getWindow().getDecorView());
        assertTrue(text, text.contains(served.getJSONObject(0).getString("title")));
    }
}
