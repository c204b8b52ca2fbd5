package com.ss.android.article.base.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The main screen's tabs: a tapped tab loads its own stories, the title bar's Refresh reloads the shown one; the auto refresh setting decides whether the list loads more by itself. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    private static String firstServedTitle(String category) throws Exception {
        InputStream in = new URL(System.getProperty("news.server") + "/2/article/v19/stream/?category=" + category + "&count=3")
                .openStream();
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JSONObject(body).getJSONArray("data").getJSONObject(0).getString("title");
    }

    @Test
    public void tappedTabsLoadTheirOwnStories() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.settle(3000);
        String[][] tabs = {{"Tech", "news_tech"}, {"Sports", "news_sports"}};
        for (String[] tab : tabs) {
            CityListActivityTest.findText(main.getWindow().getDecorView(), tab[0]).performClick();
            StartApp.settle(3000);
            View page = main.getSupportFragmentManager().findFragmentByTag("cate_" + tab[1]).getView();
            String text = StartApp.visibleText(page);
            assertTrue(tab[0] + ": " + text, text.contains(firstServedTitle(tab[1])));
        }
    }

    @Test
    public void tappingTitleBarRefreshReloadsTheTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.settle(3000);
        View refresh = main.findViewById(R.id.top_refresh);
        int[] at = new int[2];
        refresh.getLocationInWindow(at);
        float x = at[0] + refresh.getWidth() / 2f, y = at[1] + refresh.getHeight() / 2f;
        PrintStream out = System.out;
        ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        System.setOut(new PrintStream(serverLog, true));
        try {
            // a finger's tap on the icon, which reaches whichever view takes it
            long now = SystemClock.uptimeMillis();
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            StartApp.settle(2000);
        } finally {
            System.setOut(out);
        }
        assertTrue(serverLog.toString(), serverLog.toString().contains("GET /2/article/v19/stream/"));
    }

    private static void chooseRefresh(int choice) {
        ActivityController<BaseSettingActivity> settings = Robolectric.buildActivity(BaseSettingActivity.class).setup();
        settings.get().findViewById(R.id.setting_refresh_list).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        settings.pause().stop().destroy();
    }

    /** Whether the end-of-list check sends a stream request, as the server's log shows. */
    private static boolean loadsMore(ArticleRecentFragment list) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        System.setOut(new PrintStream(serverLog, true));
        try {
            list.checkAutoRefresh();
            StartApp.settle(2000);
        } finally {
            System.setOut(out);
        }
        return serverLog.toString().contains("GET /2/article/v19/stream/");
    }

    @Test
    public void wifiOnlyAutoRefreshLoadsNoMoreOnAMobileNetwork() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        chooseRefresh(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.settle(3000);
        ArticleRecentFragment list = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ArticleRecentFragment && fragment.getUserVisibleHint()) {
                list = (ArticleRecentFragment) fragment;
            }
        }
        assertTrue(list.items.size() > 0);
        // the list's scroll listener runs this check when the list nears its end
        assertFalse(loadsMore(list));
        chooseRefresh(0);
        assertTrue(loadsMore(list));
    }
}
