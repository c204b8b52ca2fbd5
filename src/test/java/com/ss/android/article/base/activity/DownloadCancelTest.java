package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.ss.android.article.base.ArticleDownloadManager;
import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A running offline download shows its status as an ongoing notification; a tap on it cancels the download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCancelTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void tapOnTheOngoingNotificationCancelsTheDownload() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.settle(3000);
        main.findViewById(R.id.btn_category).performClick();
        StartApp.settle(1000);
        LeftDrawerFragment drawer = (LeftDrawerFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        drawer.getView().findViewById(R.id.offline_btn).performClick();
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        download.rightText.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        while (dialog.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // the first status message, one task at a time, while the download runs on
        NotificationManager manager = (NotificationManager) download.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notes = shadowOf(manager).getAllNotifications();
        for (int i = 0; i < 500 && notes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
            notes = shadowOf(manager).getAllNotifications();
        }
        assertEquals(1, notes.size());
        String status = String.valueOf(shadowOf(notes.get(0)).getContentText());
        assertTrue(status, status.startsWith(download.getString(R.string.notify_downloading_fmt).split("%")[0]));
        assertTrue(ArticleDownloadManager.isDownloadRunning());
        assertTrue("ongoing", (notes.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        notes.get(0).contentIntent.send();
        StartApp.settle(3000);
        assertFalse(ArticleDownloadManager.isDownloadRunning());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
