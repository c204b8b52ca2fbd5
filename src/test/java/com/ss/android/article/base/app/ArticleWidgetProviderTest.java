package com.ss.android.article.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;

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

/** A home-screen widget, once added, lists the newest articles the server serves. */
@RunWith(RobolectricTestRunner.class)
public class ArticleWidgetProviderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void addedWidgetListsServedArticles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(manager).createWidget(ArticleWidgetProvider.class, R.layout.article_appwidget_list);
        StartApp.settle(3000);
        assertTrue(StartApp.visibleText(shadowOf(manager).getViewFor(widgetId)).contains("Refresh"));

        // The launcher asks the widget's service for its rows.
        Intent rows = new Intent(app, ArticleWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.buildService(ArticleWidgetService.class).create().get().onGetViewFactory(rows);
        factory.onCreate();
        InputStream in = new URL(System.getProperty("news.server") + "/2/article/v19/stream/?count=25").openStream();
        JSONArray served = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
        in.close();
        assertEquals(served.length(), factory.getCount());
        String first = StartApp.visibleText(factory.getViewAt(0).apply(app, new FrameLayout(app)));
        assertTrue(first, first.startsWith(served.getJSONObject(0).getString("title") + "\n"
                + served.getJSONObject(0).getString("source")));
    }
}
