package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.ProfileFriendActivity;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.common.net.UrlReplacer;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.sdk.app.friends.FollowTask;
import com.ss.android.sdk.feed.BaseItem;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The demo reader logs in through the mobile login API, opens another user's profile, follows
 * them, and then finds them in the followings list opened from their own profile.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUserTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void followedUserShowsInFollowingsList() throws Exception {
        UpdateDiggReadersTest.logIn();
        Intent other = new Intent().putExtra("user_id", 1003L);
        Activity profile = Robolectric.buildActivity(SocialOtherProfileActivity.class, other).setup().get();
        StartApp.settle(2000);
        assertEquals("Mei Chen", ((TextView) profile.findViewById(R.id.name_view)).getText().toString());
        profile.findViewById(R.id.action_layout).performClick();
        StartApp.settle(3000);
        assertEquals(profile.getString(R.string.social_profile_action_unfollow),
                ((TextView) profile.findViewById(R.id.action_text)).getText().toString());

        Activity mine = Robolectric.buildActivity(SocialMyProfileActivity.class).setup().get();
        StartApp.settle(2000);
        mine.findViewById(R.id.following_layout).performClick();
        Intent friends = shadowOf(mine).getNextStartedActivity();
        assertEquals(ProfileFriendActivity.class.getName(), friends.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(ProfileFriendActivity.class, friends).setup().get();
        StartApp.settle(3000);
        String text = StartApp.visibleText(list.getWindow().getDecorView());
        assertTrue(text, text.contains("Mei Chen"));
    }

    @Test
    public void successReplyWithoutUserIsReportedAsFailure() throws Exception {
        HttpServer reply = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply.createContext("/", exchange -> {
            byte[] body = "{\"message\":\"success\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        reply.start();
        String server = System.getProperty(UrlReplacer.SERVER_PROPERTY);
        System.setProperty(UrlReplacer.SERVER_PROPERTY, "http://127.0.0.1:" + reply.getAddress().getPort());
        List<Integer> codes = new ArrayList<>();
        try {
            HandlerCallback callback = msg -> codes.add(msg.what);
            new FollowTask(1, new SafeHandler(callback), new BaseItem(1003L)).run();
            StartApp.settle(500);
            assertEquals("[1006]", codes.toString());
        } finally {
            System.setProperty(UrlReplacer.SERVER_PROPERTY, server);
            reply.stop(0);
        }
    }
}
