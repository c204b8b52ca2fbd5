package com.ss.android.article.c1100news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.MainActivity;
import com.ss.android.article.base.activity.ProfileUpdateActivity;
import com.ss.android.article.base.activity.UpdateDiggReadersTest;
import com.ss.android.common.net.UrlReplacer;
import com.ss.android.newmedia.BaseAppData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen, reached from the launcher, is the app's current screen and asks the server for
 * in-app alerts; a reply from another reader shows as the update tab's unread badge.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenAlertTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void mainScreenAsksForInAppAlerts() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        System.setOut(new PrintStream(serverLog, true));
        Activity activity;
        try {
            activity = StartApp.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
            StartApp.settle(2000);
        } finally {
            System.setOut(out);
        }
        assertEquals(MainActivity.class, activity.getClass());
        assertSame(activity, BaseAppData.getAppData().getCurrentActivity());
        assertTrue(serverLog.toString(), serverLog.toString().contains("GET /service/2/app_alert/"));
    }

    @Test
    public void replyShowsOnTheUpdateTabBadge() throws Exception {
        // Mei Chen logs in with her code and answers the demo reader under Lina Park's update.
        String base = System.getProperty(UrlReplacer.SERVER_PROPERTY);
        post(base + "/user/mobile/send_code/", "mobile=13800000003", null);
        String cookie = post(base + "/user/mobile/register/",
                "mobile=13800000003&code=" + StartApp.server.getLastCode("13800000003"), null);
        post(base + "/dongtai/comment/action/", "id=8000000001&content=Agreed&reply_user_id=1007", cookie);
        UpdateDiggReadersTest.logIn();

        Activity main = StartApp.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        TextView tabBadge = (TextView) main.findViewById(R.id.top_right_count);
        assertEquals(View.VISIBLE, tabBadge.getVisibility());
        assertEquals("1", tabBadge.getText().toString());
        main.findViewById(R.id.top_more).performClick();
        Activity updates = Robolectric.buildActivity(ProfileUpdateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView badge = (TextView) updates.findViewById(R.id.update_number);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    /** Posts a form to the server and returns the session cookie it sets, if any. */
    static String post(String url, String form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        String set = c.getHeaderField("Set-Cookie");
        return set == null ? null : set.split(";")[0];
    }
}
