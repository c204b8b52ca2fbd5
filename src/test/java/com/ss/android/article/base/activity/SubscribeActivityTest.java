package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Transformation;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The channel editor from the button beside the tabs: a tapped channel changes group and the tabs follow. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    private static void tapInEditor(ActivityController<MainActivity> main, String channel) throws Exception {
        main.get().findViewById(R.id.icon_category).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SubscribeDragActivity.class.getName(), intent.getComponent().getClassName());
        main.pause().stop();
        ActivityController<SubscribeDragActivity> editor = Robolectric.buildActivity(SubscribeDragActivity.class, intent).setup();
        StartApp.settle(500);
        View root = editor.get().getWindow().getDecorView();
        ((View) CityListActivityTest.findText(root, channel).getParent()).performClick();
        // the moving copy flies for 300 ms; a frame past its end finishes it, as the display would
        StartApp.settle(500);
        editor.get().categoryLayoutView.getAnimation().getTransformation(SystemClock.uptimeMillis() + 1000, new Transformation());
        StartApp.settle(300);
        String mine = StartApp.visibleText(editor.get().findViewById(R.id.my_category));
        String more = StartApp.visibleText(editor.get().findViewById(R.id.more_category));
        assertTrue(mine + "|" + more, mine.contains(channel) != more.contains(channel));
        editor.get().onBackPressed();
        editor.pause().stop().destroy();
        main.restart().resume();
        StartApp.settle(2000);
    }

    @Test
    public void tappedChannelsChangeGroupAndTheTabsFollow() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StartApp.settle(3000);
        tapInEditor(main, "Finance");
        String tabs = StartApp.visibleText(main.get().findViewById(R.id.topcategoryscroll));
        assertFalse(tabs, tabs.contains("Finance"));
        assertFalse(main.get().getSharedPreferences("category", 0).getString("subscribe_list", "").contains("news_finance"));

        tapInEditor(main, "Finance");
        tabs = StartApp.visibleText(main.get().findViewById(R.id.topcategoryscroll));
        assertTrue(tabs, tabs.contains("Finance"));
        assertTrue(main.get().getSharedPreferences("category", 0).getString("subscribe_list", "").contains("news_finance"));
    }
}
