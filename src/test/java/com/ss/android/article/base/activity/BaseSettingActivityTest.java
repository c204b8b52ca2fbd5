package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.common.net.UrlReplacer;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.feedback.SubmitFeedbackActivity;
import com.ss.android.sdk.activity.UpdateActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen against the local news server: a font size choice is kept, feedback written
 * from its title button shows up in the feedback list with the reply, and its version row reports
 * the server's newer version, also when the server was down at start.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSettingActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
        // the server is down when the app starts: the version check at start fails
        System.setProperty(UrlReplacer.SERVER_PROPERTY, "http://127.0.0.1:1");
    }

    @Before
    public void serverComesUp() throws Exception {
        StartApp.settle(1500);
        System.setProperty(UrlReplacer.SERVER_PROPERTY, "http://127.0.0.1:" + StartApp.server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void fontSizeChoiceIsKept() throws Exception {
        ActivityController<BaseSettingActivity> controller = Robolectric.buildActivity(BaseSettingActivity.class).setup();
        BaseSettingActivity settings = controller.get();
        settings.findViewById(R.id.setting_font_size).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        controller.pause().stop().destroy();
        String big = settings.getResources().getStringArray(R.array.fontsize_choices)[2];

        assertEquals(2, settings.getSharedPreferences("app_setting", 0).getInt("font_size_pref", -1));
        BaseSettingActivity again = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        assertEquals(big, ((TextView) again.findViewById(R.id.font_size)).getText().toString());
    }

    @Test
    public void postedFeedbackAppearsInTheList() throws Exception {
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        settings.findViewById(R.id.right_text).performClick();
        ActivityController<FeedbackActivity> list = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        StartApp.settle(1500);
        list.get().findViewById(R.id.submit_area).performClick();
        Intent write = shadowOf(list.get()).getNextStartedActivity();
        SubmitFeedbackActivity submit = Robolectric.buildActivity(SubmitFeedbackActivity.class, write).setup().get();
        ((EditText) submit.findViewById(R.id.input)).setText("Pictures load slowly on the local page");
        submit.findViewById(R.id.confirm_btn).performClick();
        StartApp.settle(1500);
        assertTrue(submit.isFinishing());

        shadowOf(list.get()).receiveResult(write, Activity.RESULT_OK, null);
        list.pause().resume();
        StartApp.settle(1500);
        String text = StartApp.visibleText(list.get().getWindow().getDecorView());
        assertTrue(text, text.contains("Pictures load slowly on the local page"));
        assertTrue(text, text.contains("Thanks for your feedback"));
    }

    @Test
    public void versionCheckReportsTheNewerVersion() throws Exception {
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        StartApp.settle(1500);
        settings.findViewById(R.id.update).performClick();
        StartApp.settle(1500);
        AlertDialog offer = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            boolean newer = shown instanceof AlertDialog
                    && String.valueOf(shadowOf((AlertDialog) shown).getTitle()).contains("5.0.0");
            offer = newer ? (AlertDialog) shown : offer;
        }
        assertNotNull("no offer of 5.0.0", offer);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        String text = StartApp.visibleText(update.getWindow().getDecorView());
        assertTrue(text, text.contains("5.0.0"));
    }
}
