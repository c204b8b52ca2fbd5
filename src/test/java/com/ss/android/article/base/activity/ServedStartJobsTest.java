package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ListEntry;
import com.ss.android.article.c1100news.SplashActivity;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.sdk.activity.BrowserActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the server sends at start, used from the start as a user would: the in-app alert (the
 * expired one skipped), the list ad and app ad in the Sports list, a story's picture in the World
 * list, the recommended apps from the settings row, and a repost whose text comes from the
 * server's templates.
 */
@RunWith(RobolectricTestRunner.class)
public class ServedStartJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    static MainActivity start() throws Exception {
        Activity main = StartApp.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        StartApp.settle(2000);
        return (MainActivity) main;
    }

    static DetailActivity detail(long id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("view_single_id", true);
        intent.putExtra("item_id", id);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /** Shows the category's page and returns the row views of its list. */
    static java.util.List<View> rows(MainActivity main, String category) throws Exception {
        for (int i = 0; i < main.categoryList.size(); i++) {
            if (category.equals(((ListEntry) main.categoryList.get(i)).title)) {
                main.viewPager.setCurrentItem(i, false);
            }
        }
        StartApp.settle(4000);
        ListView list = null;
        for (int i = 0; i < main.viewPager.getChildCount(); i++) {
            View page = main.viewPager.getChildAt(i);
            if (page.getLeft() == main.viewPager.getScrollX()) {
                list = find(page, ListView.class);
            }
        }
        java.util.List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getView(i, null, list));
        }
        return out;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void liveAlertShowsAndOpensItsPage() throws Exception {
        start();
        DetailActivity page = detail(6000000004L);
        StartApp.settle(8000);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("Stories with pictures", String.valueOf(shadowOf(alert).getTitle()));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle(500);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getDataString(), browser.getDataString().contains("/2/wap/article_help/"));
    }

    @Test
    public void sportsListCarriesListAdAndAppAd() throws Exception {
        MainActivity main = start();
        StringBuilder text = new StringBuilder();
        View appAd = null;
        for (View row : rows(main, "news_sports")) {
            text.append(StartApp.visibleText(row));
            appAd = StartApp.visibleText(row).contains("Offline Maps: find") ? row.findViewById(R.id.root) : appAd;
        }
        assertTrue(text.toString(), text.toString().contains("City events guide: plan your weekend"));
        assertTrue(text.toString(), text.toString().contains("Offline Maps: find your way without a connection"));
        // a tap on the app ad's body opens its page
        appAd.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getDataString(), page.getDataString().endsWith("/2/wap/app/"));
    }

    @Test
    public void storyPictureShowsInTheList() throws Exception {
        View story = null;
        for (View row : rows(start(), "news_world")) {
            if (StartApp.visibleText(row).contains("Volunteers plant one million trees")) {
                story = row;
            }
        }
        StartApp.settle(2000);
        ImageView picture = story.findViewById(R.id.right_image);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertTrue(picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void settingsRowOpensTheRecommendedApps() throws Exception {
        start();
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        StartApp.settle(1000);
        View row = settings.findViewById(R.id.recommendation);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        Activity apps = Robolectric.buildActivity(RecommendActivity.class, next).setup().get();
        StartApp.settle(3000);
        String text = StartApp.visibleText(apps.getWindow().getDecorView());
        assertTrue(text, text.startsWith("Back\nRecommended apps\n"));
        assertTrue(text, text.contains("Offline Maps") && text.contains("Weather Now"));
    }

    @Test
    public void repostOpensWithTheServersTemplateText() throws Exception {
        start();
        DetailActivity page = detail(6000000035L);
        StartApp.settle(4000);
        // the in-app alert comes first; the reader closes it
        StartApp.settle(4000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        DetailShareTest.pick(page, "Weibo");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RepostActivity.class.getName(), next.getComponent().getClassName());
        // the text the repost screen opens with
        String text = next.getStringExtra("repost_content");
        assertTrue(text, text.startsWith("Volunteers plant one million")
                && text.contains("/a/6000000035/") && text.endsWith("(shared from News Reader)"));
        assertFalse(text.contains("{title"));
    }

    @Test
    public void refreshTipTellsOfTheNewStories() throws Exception {
        MainActivity main = start();
        rows(main, "news_tech");
        ArticleRecentFragment tech = (ArticleRecentFragment) main.getSupportFragmentManager().findFragmentByTag("cate_news_tech");
        // a quarter of an hour later two newer stories are out, and the list asks for its tip
        StartApp.server.advance(900);
        ArticleAppData.getAppData().setDetailStartTime(tech.listKey, System.currentTimeMillis() - 901000L);
        tech.showRefreshTip();
        StartApp.settle(2000);
        String text = StartApp.visibleText(tech.getView());
        assertTrue(text, text.contains("2 new stories, pull down to refresh\nClose"));
    }
}
