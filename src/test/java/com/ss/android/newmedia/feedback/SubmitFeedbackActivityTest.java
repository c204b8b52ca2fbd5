package com.ss.android.newmedia.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.ss.android.newmedia.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The feedback screen's picture menu starts the source each item names. */
@RunWith(RobolectricTestRunner.class)
public class SubmitFeedbackActivityTest {

    @Test
    public void pictureMenuStartsTheSourceItNames() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SubmitFeedbackActivity feedback = Robolectric.buildActivity(SubmitFeedbackActivity.class).setup().get();
        assertEquals(Intent.ACTION_GET_CONTENT, choose(feedback, "Choose from gallery").getAction());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, choose(feedback, "Take photo").getAction());
    }

    private static Intent choose(SubmitFeedbackActivity feedback, String item) {
        feedback.findViewById(R.id.image_btn).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(Arrays.asList(shadowOf(menu).getItems()).indexOf(item));
        return shadowOf(feedback).getNextStartedActivity();
    }
}
