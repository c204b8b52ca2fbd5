package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.common.net.UrlReplacer;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.BatchActionService;

import java.net.ServerSocket;

import newsserver.NewsServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A digg and a favourite made while the server does not answer stay pending; once it answers
 * again, the next resume of the app sends them in one batch and their rows go.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingActionsTest {

    static final long GROUP_ID = 6000000003L;
    static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        server = new NewsServer(port);
        server.start();
        System.setProperty(UrlReplacer.SERVER_PROPERTY, "http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(UrlReplacer.SERVER_PROPERTY);
    }

    @Test
    public void actionsMadeWhileTheServerIsDownReachItLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DetailActivity.class);
        intent.putExtra("view_single_id", true);
        intent.putExtra("item_id", GROUP_ID);
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        StartApp.settle(3000);

        server.stop();
        detail.get().currentPage.headerBinder.diggLayout.performClick();
        detail.get().findViewById(R.id.favor_layout).performClick();
        StartApp.settle(2000);
        assertEquals(2, BaseAppData.getAppData().getPendingItems(0, 20).size());

        server.start();
        while (shadowOf(app).getNextStartedService() != null) { }
        detail.pause().resume();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BatchActionService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(BatchActionService.class, started).create().startCommand(0, 1);
        StartApp.settle(2000);

        assertEquals(0, BaseAppData.getAppData().getPendingItems(0, 20).size());
        JSONObject info = new JSONObject(NetworkUtils.httpGet(-1,
                ApiUrls.ARTICLE_INFORMATION + "?group_id=" + GROUP_ID)).getJSONObject("data");
        assertTrue(info.toString(), info.getBoolean("user_digg"));
        assertTrue(NetworkUtils.httpGet(-1, ApiUrls.FAVORITES + "?item_type=4").contains(String.valueOf(GROUP_ID)));
    }
}
