package com.ss.android.article.base.activity.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Finding people: each typed query lists the server's users that match it. */
@RunWith(RobolectricTestRunner.class)
public class SocialUserSearchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void twoQueriesListTheirUsers() throws Exception {
        Activity search = Robolectric.buildActivity(SocialUserSearchActivity.class).setup().get();
        StartApp.settle(1000);
        String text = search("ana", search);
        assertTrue(text, text.contains("Ana Souza"));
        assertFalse(text, text.contains("Jonas Berg"));

        text = search("photographer", search);
        assertTrue(text, text.contains("Jonas Berg"));
        assertFalse(text, text.contains("Ana Souza"));
    }

    private static String search(String query, Activity search) throws Exception {
        ((TextView) search.findViewById(R.id.search_input)).setText(query);
        search.findViewById(R.id.btn_search).performClick();
        StartApp.settle(2000);
        return StartApp.visibleText(search.findViewById(R.id.listview));
    }
}
