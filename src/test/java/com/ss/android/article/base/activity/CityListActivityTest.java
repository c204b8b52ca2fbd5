package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CityEntry;
import com.ss.android.article.c1100news.StartApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** On the main screen's local tab, which first asks for a city, choosing a city in the city list reloads the tab with that city's stories. */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void chosenCityShowsItsLocalStories() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StartApp.settle(3000);
        View root = main.get().getWindow().getDecorView();
        findText(root, "本地").performClick();
        StartApp.settle(3000);
        String before = StartApp.visibleText(root);
        assertTrue(before, before.contains("Choose your city to see local news"));

        // the "change city" header of the Local list opens the city list
        ((View) main.get().findViewById(R.id.tip_view).getParent()).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(CityListActivity.class.getName(), started.intent.getComponent().getClassName());
        main.pause().stop();
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, started.intent).setup().get();
        StartApp.settle(2000);
        ListView list = (ListView) cities.findViewById(R.id.listview);
        int shanghai = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && "Shanghai".equals(((CityEntry) item).text)) {
                shanghai = i;
            }
        }
        assertTrue("Shanghai is listed", shanghai >= 0);
        list.performItemClick(list.getAdapter().getView(shanghai, null, list), shanghai, shanghai);
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());

        shadowOf(main.get()).receiveResult(started.intent, Activity.RESULT_OK, null);
        main.restart().resume();
        StartApp.settle(3000);
        String after = StartApp.visibleText(root);
        assertTrue(after, after.contains("Night market returns to the riverside"));
        assertFalse(after, after.contains("New library opens in the old train station"));
    }
}
