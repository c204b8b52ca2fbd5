package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.webkit.DownloadListener;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AccountApi;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.MobilePasswordLoginParams;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.settings.SettingsResult;
import com.ss.android.sdk.app.ApiHostConfig;
import com.ss.android.sdk.app.ItemStateHelper;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.feed.CommentLoadEvent;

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
import org.robolectric.shadows.ShadowAlertDialog;

/** The detail page of a served article shows it with its comments, and a comment written there is posted. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    static final long GROUP_ID = 6000000003L;

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    static JSONObject get(String path) throws Exception {
        InputStream in = new URL(System.getProperty("news.server") + path).openStream();
        JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        return json.getJSONObject("data");
    }

    static String listText(ListView list) {
        StringBuilder out = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(StartApp.visibleText(adapter.getView(i, null, list)));
        }
        return out.toString();
    }

    /** Opens the served article's detail page as a link to it does, and lets it load. */
    static DetailActivity openArticle() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("view_single_id", true);
        intent.putExtra("item_id", GROUP_ID);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        StartApp.settle(3000);
        return activity;
    }

    @Test
    public void showsArticleWithCommentsAndPostsComment() throws Exception {
        DetailActivity activity = openArticle();

        String title = get("/2/article/information/v6/?group_id=" + GROUP_ID).getString("display_title");
        JSONArray comments = get("/2/article/comments/?group_id=" + GROUP_ID + "&tab=all")
                .getJSONObject("all").getJSONArray("comments");
        assertTrue(comments.length() > 0);
        String screen = StartApp.visibleText(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains(title));
        assertTrue(shadowOf(activity.currentPage.webView).getLastLoadDataWithBaseURL().data.contains(title));
        ListView list = (ListView) activity.findViewById(R.id.bottom_listview);
        for (int i = 0; i < comments.length(); i++) {
            assertTrue(listText(list), listText(list).contains(comments.getJSONObject(i).getString("text")));
        }

        // Log in as the mobile login screen does, then write a comment through the page's dialog.
        Message[] login = new Message[1];
        new AccountApi(activity).mobilePasswordLogin(new SafeHandler(msg -> login[0] = Message.obtain(msg)),
                "13800000000", "123456", "");
        for (int i = 0; i < 50 && login[0] == null; i++) {
            StartApp.settle(200);
        }
        SpipeData.getInstance().handleLoginResult(
                Message.obtain(null, 1001, ((MobilePasswordLoginParams) login[0].obj).user));
        activity.findViewById(R.id.write_comment_layout).performClick();
        StartApp.settle(500);
        Dialog dialog = StartApp.dialogWith(R.id.ss_share_text);
        ((EditText) dialog.findViewById(R.id.ss_share_text)).setText("Charging in five minutes, finally");
        dialog.findViewById(R.id.ss_share_btn).performClick();
        StartApp.settle(2000);

        JSONObject posted = get("/2/article/comments/?group_id=" + GROUP_ID + "&tab=all")
                .getJSONObject("all").getJSONArray("comments").getJSONObject(0);
        assertTrue(posted.toString(), posted.getString("text").equals("Charging in five minutes, finally")
                && posted.getString("user_name").equals("Demo Reader"));
        assertTrue(listText(list).contains("Charging in five minutes, finally"));
    }

    @Test
    public void commentsAreAskedOfTheInstalledApiHost() throws Exception {
        String server = System.clearProperty("news.server");
        ApiHostConfig.HostProvider installed = ApiHostConfig.getProvider();
        try {
            ApiHostConfig.setProvider(() -> server.substring("http://".length()));
            CommentLoadEvent event = new CommentLoadEvent(0, new ArticleItem(GROUP_ID), 2, 0, 20, 0, false);
            assertTrue("no comments from " + server, ItemStateHelper.checkState(null, event));
            assertTrue(event.allList.list.size() > 0);
        } finally {
            ApiHostConfig.setProvider(installed);
            System.setProperty("news.server", server);
        }
    }

    /** An article whose detail gives a web address loads that address once its page is fetched. */
    @Test
    public void webArticleLoadsItsAddress() throws Exception {
        DetailActivity activity = openArticle();

        String url = System.getProperty("news.server") + "/a/" + GROUP_ID + "/";
        ArticleItem article = activity.currentPage.entry.article;
        article.articleUrl = url;
        ArticleItem detail = new ArticleItem(GROUP_ID);
        detail.articleType = 1;
        detail.articleUrl = url;
        activity.applyArticleDetail(article, detail);
        StartApp.settle(3000);
        assertEquals(url, shadowOf(activity.currentPage.webView).getLastLoadedUrl());
    }

    /** A page's download starts at once only from a host the server's white list names; else it asks first. */
    @Test
    public void pageDownloadAsksUnlessItsHostIsWhiteListed() throws Exception {
        DetailActivity activity = openArticle();
        BaseAppData.getAppData().handleMessage(Message.obtain(null, 10008, new SettingsResult(false,
                new JSONObject().put("download_white_list", new JSONArray().put("apps.example.com")), null)));

        DownloadListener downloads = shadowOf(activity.currentPage.webView).getDownloadListener();
        String apk = "application/vnd.android.package-archive";
        String mirror = "http://mirror.example.org/apps.example.com/reader.apk";
        downloads.onDownloadStart(mirror, "", "", apk, 0);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mirror, asked == null ? null : String.valueOf(shadowOf(asked).getTitle()));
        downloads.onDownloadStart("http://apps.example.com/reader.apk", "", "", apk, 0);
        assertEquals(asked, ShadowAlertDialog.getLatestAlertDialog());
    }
}
