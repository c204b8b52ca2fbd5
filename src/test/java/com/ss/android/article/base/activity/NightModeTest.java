package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.DayNightResourceMap;
import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Night mode: switched on in Settings, the feed comes back with the night colours of the
 * day-to-night table; the drawer's switch turns the main screen dark at once and back to day,
 * its row lit while night mode is on.
 */
@RunWith(RobolectricTestRunner.class)
public class NightModeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    private static int titleColor(MainActivity main) {
        return ((TextView) main.findViewById(R.id.view_pager).findViewById(R.id.item_title)).getCurrentTextColor();
    }

    private static int color(MainActivity main, int dayId, boolean night) {
        Integer id = night ? (Integer) DayNightResourceMap.getNightResourceMap().get(dayId) : dayId;
        return main.getResources().getColorStateList(id).getDefaultColor();
    }

    @Test
    public void settingsNightModeDarkensTheFeed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        StartApp.settle(3000);
        MainActivity main = controller.get();
        assertEquals(color(main, R.color.item_title, false), titleColor(main));

        controller.pause();
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        settings.findViewById(R.id.checkbox_night_mode).performClick();
        assertEquals(color(main, R.color.setting_item_text, true),
                ((TextView) settings.findViewById(R.id.night_mode_text)).getCurrentTextColor());
        settings.finish();
        controller.resume();
        StartApp.settle(1000);
        assertEquals(color(main, R.color.item_title, true), titleColor(main));
    }

    @Test
    public void drawerSwitchRedrawsTheMainScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.settle(3000);
        View nightRow = main.findViewById(R.id.night_mode_btn);
        int offLook = ((ColorDrawable) nightRow.getBackground().getCurrent()).getColor();
        nightRow.performClick();
        StartApp.settle(500);
        assertEquals(color(main, R.color.item_title, true), titleColor(main));
        assertNotEquals(offLook, ((ColorDrawable) nightRow.getBackground().getCurrent()).getColor());

        nightRow.performClick();
        StartApp.settle(500);
        assertEquals(color(main, R.color.item_title, false), titleColor(main));
        assertEquals(offLook, ((ColorDrawable) nightRow.getBackground().getCurrent()).getColor());
    }
}
