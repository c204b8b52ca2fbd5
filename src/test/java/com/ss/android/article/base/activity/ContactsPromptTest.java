package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.sdk.activity.LoginActivity;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Registering a new mobile number from the login screen shows the contacts prompt screen; its "go now" opens friend finding with the upload. */
@RunWith(RobolectricTestRunner.class)
public class ContactsPromptTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void registeringShowsTheContactsPrompt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        Intent register = shadowOf(login).getNextStartedActivityForResult().intent;
        MobileActivity mobile = Robolectric.buildActivity(MobileActivity.class, register).setup().get();
        ((TextView) mobile.findViewById(R.id.mobile_input)).setText("13900002222");
        mobile.findViewById(R.id.next_btn).performClick();
        StartApp.settle(1500);
        ((TextView) mobile.findViewById(R.id.password_input)).setText(StartApp.server.getLastCode("13900002222"));
        mobile.findViewById(R.id.register_btn).performClick();
        StartApp.settle(1500);
        Intent edit = shadowOf(mobile).getNextStartedActivityForResult().intent;
        shadowOf(mobile).receiveResult(edit, Activity.RESULT_OK, null);
        shadowOf(login).receiveResult(register, Activity.RESULT_OK, shadowOf(mobile).getResultIntent());

        Intent prompt = shadowOf(login).getNextStartedActivity();
        assertEquals(UploadContactsPromptActivity.class.getName(), prompt.getComponent().getClassName());
        assertTrue(login.isFinishing());
        UploadContactsPromptActivity screen = Robolectric.buildActivity(UploadContactsPromptActivity.class, prompt)
                .setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.find_friends_from_contacts), String.valueOf(shadowOf(dialog).getMessage()));
        while (shadowOf(screen).getNextStartedActivity() != null) { }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle(300);
        Intent friends = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), friends.getComponent().getClassName());
        assertTrue(friends.getBooleanExtra("upload_contacts", false));
    }
}
