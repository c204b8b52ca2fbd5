package com.ss.android.article.base.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ss.android.article.c1100news.StartApp;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The article page links android.css and android.js from its base URL in the app's assets; both
 * are packed, the script with the functions the detail page calls and the page settings it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageAssetsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void pageScriptAndStyleAreInTheAssets() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("view_single_id", true);
        intent.putExtra("item_id", 6000000003L);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        StartApp.settle(3000);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(activity.currentPage.webView).getLastLoadDataWithBaseURL();
        assertTrue(page.baseUrl, page.baseUrl.startsWith("file:///android_asset/article/"));
        assertTrue(page.data.contains("href=\"android.css\"") && page.data.contains("src=\"android.js\""));

        InputStream css = activity.getAssets().open("article/android.css");
        assertTrue(new Scanner(css, "UTF-8").useDelimiter("\\A").next().contains("body"));
        css.close();
        InputStream in = activity.getAssets().open("article/android.js");
        String js = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        for (String name : new String[] {"var TouTiao", "setFontSize:", "setDayMode:", "function image_load_cb(",
                "function insertDiv(", "meta('font_size')", "meta('night_mode')", "meta('load_image')"}) {
            assertTrue(name, js.contains(name));
        }
    }
}
