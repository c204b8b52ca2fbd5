package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.ProfileFriendActivity;
import com.ss.android.article.base.app.AccountApi;
import com.ss.android.article.base.app.MobilePasswordLoginParams;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.sdk.app.SpipeData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        final SpipeData account = SpipeData.getInstance();
        HandlerCallback onLogin = new HandlerCallback() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10) {
                    account.handleLoginResult(Message.obtain(msg.getTarget(), 1001,
                            ((MobilePasswordLoginParams) msg.obj).user));
                }
            }
        };
        new AccountApi(RuntimeEnvironment.getApplication())
                .mobilePasswordLogin(new SafeHandler(onLogin), "13800000000", "123456", "");
        for (int i = 0; i < 50 && !account.isLoggedIn(); i++) {
            StartApp.settle(200);
        }
        assertTrue(account.isLoggedIn());

        // As on a touch screen: out of touch mode a list moves setSelection(0) off its header.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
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
