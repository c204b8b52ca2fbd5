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
}
