package com.ss.android.article.base.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;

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
import org.robolectric.RuntimeEnvironment;

/** The 91 launcher widget, bound to its service, lists the served articles with their comment counts. */
@RunWith(RobolectricTestRunner.class)
public class Article91WidgetTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void rowsShowTheServedCommentCounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the launcher's part: the widget's bind reaches the app's service
        Article91WidgetService service = Robolectric.buildService(Article91WidgetService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, Article91WidgetService.class), service.onBind(new Intent()));
        Article91Widget widget = (Article91Widget) LayoutInflater.from(app).inflate(R.layout.article_widget91, null);
        StartApp.settle(4000);

        InputStream in = new URL(System.getProperty("news.server") + "/2/article/v19/stream/?category=__all__&count=25")
                .openStream();
        JSONArray served = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
        in.close();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < widget.listView.getAdapter().getCount(); i++) {
            rows.append(StartApp.visibleText(widget.listView.getAdapter().getView(i, null, widget.listView)));
        }
        int commented = 0;
        for (int i = 0; i < served.length(); i++) {
            JSONObject article = served.getJSONObject(i);
            int count = article.getInt("comment_count");
            if (rows.indexOf(article.getString("title")) >= 0) {
                assertTrue(rows.toString(), rows.indexOf(article.getString("title") + "\n" + article.getString("source")
                        + "\n" + app.getString(R.string.widget_comment_fmt, count) + "\n") >= 0);
                commented += count > 0 ? 1 : 0;
            }
        }
        assertTrue(rows.toString(), commented > 0);
    }
}
