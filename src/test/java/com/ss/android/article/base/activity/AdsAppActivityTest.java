package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ss.android.article.c1100news.StartApp;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A snssdk143://detail?groupid=ID link opens that article's detail page. */
@RunWith(RobolectricTestRunner.class)
public class AdsAppActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void detailLinkOpensThatArticle() throws Exception {
        InputStream in = new URL(System.getProperty("news.server") + "/2/article/v19/stream/?category=news_tech&count=1")
                .openStream();
        JSONObject article = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                .getJSONArray("data").getJSONObject(0);
        in.close();
        long groupId = article.getLong("group_id");

        // From outside, the link activity hands the link on to itself (is_from_self), which routes it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk143://detail?groupid=" + groupId));
        link.setClassName("com.ss.android.article.c1100news", AdsAppActivity.class.getName());
        AdsAppActivity outside = Robolectric.buildActivity(AdsAppActivity.class, link).setup().get();
        Intent self = shadowOf(outside).getNextStartedActivity();
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class, self).setup().get();
        Intent detail = shadowOf(router).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(groupId, detail.getLongExtra("item_id", 0));

        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        StartApp.settle(4000);
        String text = StartApp.visibleText(page.getWindow().getDecorView());
        assertTrue(text, text.contains(article.getString("title")));
    }
}
