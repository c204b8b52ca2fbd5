package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.ProfileFriendInviteActivity;
import com.ss.android.article.c1100news.StartApp;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The add-friends screen: its contacts header and its Invite button's screen, whose mail carries a picture. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void contactsHeaderAsksForAMobileNumberFirst() throws Exception {
        Activity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        StartApp.settle(2000);
        String text = StartApp.visibleText(add.getWindow().getDecorView());
        assertTrue(text, text.contains(add.getString(R.string.find_friends_from_contacts)));

        add.findViewById(R.id.header).performClick();
        assertEquals(add.getString(R.string.prompt_bind_mobile), ShadowToast.getTextOfLatestToast());
        assertEquals(MobileActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteOpensTheInviteRowsAndTextsTheInvitation() throws Exception {
        Activity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.right_text).performClick();
        Intent invite = shadowOf(add).getNextStartedActivity();
        assertEquals(ProfileFriendInviteActivity.class.getName(), invite.getComponent().getClassName());

        Activity rows = Robolectric.buildActivity(ProfileFriendInviteActivity.class, invite).setup().get();
        String text = StartApp.visibleText(rows.getWindow().getDecorView());
        assertTrue(text, text.contains(rows.getString(R.string.profile_friend_invite_message)));
        assertTrue(text, text.contains(rows.getString(R.string.profile_friend_invite_mail)));

        rows.findViewById(R.id.profile_invite_message).performClick();
        Intent sms = shadowOf(rows).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(rows.getString(R.string.profile_invite_content), sms.getStringExtra("sms_body"));

        rows.findViewById(R.id.profile_invite_mail).performClick();
        Intent mail = shadowOf(rows).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }
}
