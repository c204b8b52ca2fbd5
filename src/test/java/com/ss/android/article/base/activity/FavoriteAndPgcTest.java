package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.common.net.UrlReplacer;
import com.ss.android.common.util.NetworkUtils;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Favourites and media subscriptions against the local news server: an article favourited on its
 * detail page shows in FavoriteActivity and leaves it when deleted there; subscribing on a media
 * account's PgcActivity flips its button and the server lists the subscription, and a subscribe
 * that fails brings the button back.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteAndPgcTest {

    static final String TITLE = "City launches free public Wi-Fi on every bus line";

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    static String text(android.app.Activity activity) {
        return StartApp.visibleText(activity.getWindow().getDecorView());
    }

    @Test
    public void favouriteOnDetailIsListedAndDeletedInFavorites() throws Exception {
        ActivityController<FavoriteActivity> favorites = Robolectric.buildActivity(FavoriteActivity.class).setup();
        StartApp.settle(6000);
        assertFalse(text(favorites.get()).contains(TITLE));
        favorites.pause();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("view_single_id", true);
        intent.putExtra("item_id", 6000000004L);
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        StartApp.settle(5000);
        detail.get().findViewById(R.id.favor_layout).performClick();
        StartApp.settle(2000);
        detail.pause().stop().destroy();

        favorites.resume();
        StartApp.settle(5000);
        assertTrue(text(favorites.get()), text(favorites.get()).contains(TITLE));

        favorites.get().rightText.performClick();
        StartApp.settle(1000);
        View delete = favorites.get().articleFragment.getView().findViewById(R.id.list_item_favorite_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        StartApp.settle(2000);
        assertFalse(text(favorites.get()).contains(TITLE));
        assertFalse(NetworkUtils.httpGet(-1, ApiUrls.FAVORITES + "?item_type=4").contains("6000000004"));
    }

    @Test
    public void subscribeOnPgcFlipsButtonAndServerListsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PgcActivity.class);
        intent.putExtra("mediaid", 5003L);
        PgcActivity activity = Robolectric.buildActivity(PgcActivity.class, intent).setup().get();
        StartApp.settle(6000);
        assertTrue(text(activity), text(activity).contains("Sports Weekly: 3 stories"));
        assertEquals(3, activity.articleFragment.items.size());
        assertEquals("Subscribe", activity.articleFragment.subscribeButton.getText().toString());

        activity.articleFragment.subscribeButton.performClick();
        StartApp.settle(2000);
        assertEquals("Unsubscribe", activity.articleFragment.subscribeButton.getText().toString());
        assertTrue(NetworkUtils.httpGet(-1, ApiUrls.PGC_LIKE_LIST).contains("\"media_id\":5003"));

        activity.articleFragment.subscribeButton.performClick();
        StartApp.settle(2000);
        assertEquals("Subscribe", activity.articleFragment.subscribeButton.getText().toString());
        assertFalse(NetworkUtils.httpGet(-1, ApiUrls.PGC_LIKE_LIST).contains("\"media_id\":5003"));
    }

    @Test
    public void failedSubscribeBringsTheButtonBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PgcActivity.class);
        intent.putExtra("mediaid", 5003L);
        PgcActivity activity = Robolectric.buildActivity(PgcActivity.class, intent).setup().get();
        StartApp.settle(6000);

        // the server is down when the user taps subscribe
        System.setProperty(UrlReplacer.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            activity.articleFragment.subscribeButton.performClick();
            StartApp.settle(2000);
        } finally {
            System.setProperty(UrlReplacer.SERVER_PROPERTY, "http://127.0.0.1:" + StartApp.server.getPort());
        }
        assertEquals(View.VISIBLE, activity.articleFragment.subscribeButton.getVisibility());
        assertEquals(View.GONE, activity.articleFragment.subscribeProgress.getVisibility());
        assertEquals("Subscribe", activity.articleFragment.subscribeButton.getText().toString());
    }
}
