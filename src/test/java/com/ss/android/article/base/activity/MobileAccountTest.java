package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.sdk.activity.AccountActivity2;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.SpipeData;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account with mobile login against the local news server, from the login screen on: a new
 * number registers with the code the server sent, names itself and logs out; a wrong password
 * shows the server's error and stays logged out, the right one logs the demo account in and the
 * drawer names it.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileAccountTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    private static MobileActivity openMobile(int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(MobileActivity.class, intent).setup().get();
    }

    @Test
    public void registerWithTheSentCodeLogsTheNewUserIn() throws Exception {
        SpipeData spipe = SpipeData.getInstance();
        MobileActivity mobile = openMobile(R.id.btn_register);
        ((TextView) mobile.findViewById(R.id.mobile_input)).setText("13900001111");
        mobile.findViewById(R.id.next_btn).performClick();
        StartApp.settle(1500);
        ((TextView) mobile.findViewById(R.id.password_input)).setText(StartApp.server.getLastCode("13900001111"));
        mobile.findViewById(R.id.register_btn).performClick();
        StartApp.settle(1500);

        assertTrue(spipe.isLoggedIn());
        assertTrue(spipe.isPlatformBound("mobile"));
        Intent edit = shadowOf(mobile).getNextStartedActivityForResult().intent;
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        ((TextView) profile.findViewById(R.id.username_input)).setText("Newcomer");
        profile.findViewById(R.id.right_text).performClick();
        StartApp.settle(1500);
        assertTrue(profile.isFinishing());
        shadowOf(mobile).receiveResult(edit, Activity.RESULT_OK, null);
        assertTrue(MobileActivity.isLoginFlow(shadowOf(mobile).getResultIntent()));

        AccountActivity2 account = Robolectric.buildActivity(AccountActivity2.class).setup().get();
        StartApp.settle(1000);
        String text = StartApp.visibleText(account.getWindow().getDecorView());
        assertTrue(text, text.contains("Newcomer"));
        account.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle(1500);
        assertFalse(spipe.isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndStaysLoggedOut() throws Exception {
        SpipeData spipe = SpipeData.getInstance();
        if (spipe.isLoggedIn()) {
            spipe.logoutAsync();
            StartApp.settle(1500);
        }
        MobileActivity mobile = openMobile(R.id.btn_login);
        ((TextView) mobile.findViewById(R.id.mobile_input)).setText("13800000000");
        ((TextView) mobile.findViewById(R.id.password_input)).setText("654321");
        mobile.findViewById(R.id.login_btn).performClick();
        StartApp.settle(1500);
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(spipe.isLoggedIn());
        assertFalse(mobile.isFinishing());

        ((TextView) mobile.findViewById(R.id.password_input)).setText("123456");
        mobile.findViewById(R.id.login_btn).performClick();
        StartApp.settle(1500);
        assertTrue(spipe.isLoggedIn());
        assertEquals("Demo Reader", spipe.getUserName());
        assertTrue(mobile.isFinishing());

        // the drawer's account row now names the account it opens
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.settle(1000);
        assertEquals("Demo Reader", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        main.findViewById(R.id.login_layout).performClick();
        assertEquals(AccountActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
