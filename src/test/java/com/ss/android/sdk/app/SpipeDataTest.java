package com.ss.android.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.ss.android.article.c1100news.StartApp;
import com.ss.android.sdk.model.Platform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account state of the booted program: a session reply (the user info the login screens and
 * the session refresh receive) logs the user in with the platforms the server lists as bound;
 * logging out clears it. Screens read it from SpipeData and hear of changes as listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class SpipeDataTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    private static Message session(String connects) throws Exception {
        JSONObject user = new JSONObject("{\"user_id\":1001,\"name\":\"Demo Reader\","
                + "\"screen_name\":\"Demo Reader\",\"gender\":1,\"avatar_url\":\"http://h/u/1001.png\","
                + "\"mobile\":\"13800000000\",\"media\":{\"id\":77,\"name\":\"Demo Media\"},"
                + "\"connects\":" + connects + "}");
        return Message.obtain(null, 1001, SessionTask.parseUserInfo(user));
    }

    @Test
    public void sessionReplyLogsInWithItsPlatformsAndLogoutClearsIt() throws Exception {
        SpipeData account = SpipeData.getInstance();
        final List<Boolean> heard = new ArrayList<Boolean>();
        LoginStateListener listener = new LoginStateListener() {
            @Override
            public void onStatus(boolean success, int code) {
                heard.add(success);
            }
        };
        account.addLoginListener(listener);
        SharedPreferences saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.ss.spipe_setting", Context.MODE_PRIVATE);

        account.handleLoginResult(session("[{\"platform\":\"sina_weibo\","
                + "\"platform_screen_name\":\"demo_wb\",\"expires_in\":2592000},"
                + "{\"platform\":\"qzone_sns\",\"platform_screen_name\":\"demo_qq\"}]"));
        assertTrue(account.isLoggedIn());
        assertEquals(1001L, account.getUserId());
        assertEquals("Demo Reader", account.getScreenName());
        assertEquals(1, account.getUserGender());
        assertEquals(77L, account.getPgcMediaId());
        assertTrue(account.isPlatformBound("mobile"));
        assertTrue(account.isPlatformBound("sina_weibo"));
        assertFalse(account.isPlatformBound("qq_weibo"));
        assertEquals("demo_wb", Platform.BINDABLE_FIRST.platformScreenName);
        // a fresh login shares to the bound platforms, except qzone
        assertTrue(Platform.BINDABLE_FIRST.selected);
        assertFalse(Platform.SHARE_ONLY.selected);
        assertTrue(saved.getBoolean("is_login", false));
        assertEquals(1001L, saved.getLong("user_id", 0));
        assertEquals("sina_weibo", saved.getString("platforms", null));
        assertEquals(Boolean.TRUE, heard.get(heard.size() - 1));

        // a later reply without weibo: that binding is gone, the login stays
        account.handleLoginResult(session("[]"));
        assertTrue(account.isLoggedIn());
        assertFalse(account.isPlatformBound("sina_weibo"));

        // logout (what a successful logout request ends in)
        int before = heard.size();
        account.resetSession();
        StartApp.settle(300);
        assertFalse(account.isLoggedIn());
        assertEquals(0L, account.getUserId());
        assertEquals("", account.getUserName());
        assertFalse(account.isPlatformBound("mobile"));
        assertFalse(saved.getBoolean("is_login", true));
        assertEquals(0L, saved.getLong("user_id", -1));
        assertEquals("", saved.getString("platforms", null));
        assertTrue(heard.size() > before);
    }
}
