package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleDownloadManager;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ListEntry;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.article.c1100news.StartApp;

import java.io.InputStream;
import java.net.URL;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** From the left drawer's offline item, downloading one category stores its articles for offline reading. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    static JSONArray served(String category) throws Exception {
        InputStream in = new URL(System.getProperty("news.server") + "/2/article/v19/stream/?count=60&category=" + category)
                .openStream();
        JSONArray data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
        in.close();
        return data;
    }

    @Test
    public void downloadOfOneCategoryCompletes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.settle(3000);
        main.findViewById(R.id.btn_category).performClick();
        StartApp.settle(1000);
        LeftDrawerFragment drawer = (LeftDrawerFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        TextView offline = (TextView) drawer.getView().findViewById(R.id.offline_btn_text);
        assertEquals(main.getString(R.string.left_drawer_item_offline), offline.getText().toString());
        drawer.getView().findViewById(R.id.offline_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, next).setup().get();

        // leave only World checked, then download
        ListView list = download.listView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ListEntry entry = (ListEntry) list.getAdapter().getItem(i);
            if (entry.locked != "news_world".equals(entry.title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        download.rightText.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // up to the click only: the run's status notifications keep an idling looper busy to its end
            while (dialog.isShowing()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(ArticleDownloadManager.isDownloadRunning());
        assertEquals(main.getString(R.string.left_drawer_item_offline_cancel), offline.getText().toString());
        for (int i = 0; i < 30 && ArticleDownloadManager.isDownloadRunning(); i++) {
            StartApp.settle(500);
        }
        assertFalse(ArticleDownloadManager.isDownloadRunning());
        List<Notification> notes = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(main.getString(R.string.notify_download_done), shadowOf(notes.get(0)).getContentText());

        // the chosen category's articles are stored with their content; an unchosen one's are not
        JSONArray world = served("news_world");
        assertTrue(world.length() > 0);
        for (int i = 0; i < world.length(); i++) {
            ArticleItem item = ArticleCache.getInstance(main).getFullArticle(world.getJSONObject(i).getLong("group_id"));
            assertTrue(world.getJSONObject(i).getString("title"), item != null && item.content != null
                    && item.content.contains(world.getJSONObject(i).getString("abstract")));
        }
        JSONArray finance = served("news_finance");
        for (int i = 0; i < finance.length(); i++) {
            ArticleItem item = ArticleCache.getInstance(main).getFullArticle(finance.getJSONObject(i).getLong("group_id"));
            assertTrue(finance.getJSONObject(i).getString("title"), item == null || item.content == null);
        }
    }
}
