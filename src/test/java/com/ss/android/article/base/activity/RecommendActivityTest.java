package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A snssdk143://applist link opens the recommended apps: the server's list apps one under another,
 * or the empty state when it has none.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void appListLinkShowsTheServersAppsInAColumn() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk143://applist"));
        link.setClassName("com.ss.android.article.c1100news", AdsAppActivity.class.getName());
        AdsAppActivity outside = Robolectric.buildActivity(AdsAppActivity.class, link).setup().get();
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class,
                shadowOf(outside).getNextStartedActivity()).setup().get();
        Intent apps = shadowOf(router).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), apps.getComponent().getClassName());
        RecommendActivity page = Robolectric.buildActivity(RecommendActivity.class, apps).setup().get();
        StartApp.settle(3000);

        InputStream in = new URL(System.getProperty("news.server") + "/service/3/app_components/").openStream();
        JSONArray data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
        in.close();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            if ("list".equalsIgnoreCase(data.getJSONObject(i).optString("display"))) {
                names.add(data.getJSONObject(i).optString("verbose_name"));
            }
        }
        LinearLayout rows = (LinearLayout) page.findViewById(R.id.list_container);
        assertEquals(names.size(), rows.getChildCount());
        for (int i = 0; i < names.size(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(names.get(i), ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertTrue(row.getHeight() > 0 && (i == 0 || row.getTop() >= rows.getChildAt(i - 1).getBottom()));
        }
        View empty = page.findViewById(R.id.list_placeholder);
        assertEquals(names.isEmpty() ? View.VISIBLE : View.GONE, empty.getVisibility());
        assertTrue(empty.getVisibility() == View.GONE || empty.getHeight() > 0);
    }
}
