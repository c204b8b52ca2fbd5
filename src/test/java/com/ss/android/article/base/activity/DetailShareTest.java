package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ss.android.article.c1100news.StartApp;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing from the detail page's share dialog: WeChat without the WeChat app shows the "not
 * installed" toast, and the system share sends the article's title and URL in an ACTION_SEND intent.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailShareTest {

    static final String TITLE = "City launches free public Wi-Fi on every bus line";

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /** Opens the share dialog and clicks the item labelled label. */
    static void pick(DetailActivity activity, String label) throws Exception {
        activity.showShareDialog();
        StartApp.settle(500);
        Dialog dialog = StartApp.dialogWith(label);
        assertNotNull(dialog);
        assertTrue(label, click(dialog.getWindow().getDecorView(), label));
        StartApp.settle(500);
    }

    static boolean click(View view, String label) {
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View item = grid.getAdapter().getView(i, null, grid);
                if (StartApp.visibleText(item).contains(label)) {
                    return grid.performItemClick(item, i, grid.getAdapter().getItemId(i));
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void weChatSaysNotInstalledAndSystemShareSendsTitleAndUrl() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("view_single_id", true);
        intent.putExtra("item_id", 6000000004L);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        StartApp.settle(5000);

        pick(activity, "WeChat");
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());

        pick(activity, "Share via");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(TITLE));
        assertTrue(text, text.contains("http://127.0.0.1:" + StartApp.server.getPort() + "/a/6000000004/"));
    }
}
