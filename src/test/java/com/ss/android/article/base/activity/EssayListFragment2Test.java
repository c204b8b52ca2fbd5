package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Jokes category lists the served jokes; a tap on one opens it with its comments, and a touch
 * on a joke's picture there opens the picture in the full-image viewer; another story's picture
 * then opens with its own pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class EssayListFragment2Test {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void jokesListShowsServedJokesAndOpensOneWithItsComments() throws Exception {
        InputStream in = new URL(System.getProperty("news.server") + "/2/all/recent/?category=essay_joke&count=1")
                .openStream();
        JSONObject joke = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                .getJSONArray("data").getJSONObject(0);
        in.close();

        Intent intent = new Intent().putExtra("open_category_name", "essay_joke");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StartApp.settle(4000);
        EssayListFragment2 jokes = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EssayListFragment2) {
                jokes = (EssayListFragment2) f;
            }
        }
        assertNotNull(jokes);
        ListView list = jokes.listView;
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (list.getChildAt(i).findViewById(R.id.essay_item_layout) != null) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        String text = StartApp.visibleText(row);
        assertTrue(text, text.contains(joke.getString("content")));
        assertEquals(String.valueOf(joke.getInt("comment_count")),
                ((TextView) row.findViewById(R.id.comment)).getText().toString());

        row.findViewById(R.id.essay_item_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EssayImageDetailActivity.class.getName(), next.getComponent().getClassName());
        EssayImageDetailActivity detail = Robolectric.buildActivity(EssayImageDetailActivity.class, next).setup().get();
        StartApp.settle(3000);
        // the joke as header, its comments, the footer
        assertEquals(1 + joke.getInt("comment_count") + 1,
                ((ListView) detail.findViewById(R.id.ss_list)).getCount());
        assertTrue(StartApp.visibleText(detail.getWindow().getDecorView()).contains(joke.getString("content")));

        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (item.findViewById(R.id.essay_item_layout) != null && StartApp.visibleText(item).contains("Mist.")) {
                item.findViewById(R.id.essay_item_layout).performClick();
            }
        }
        EssayImageDetailActivity pictured = Robolectric.buildActivity(EssayImageDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StartApp.settle(3000);
        // a finger on the picture's centre
        View picture = pictured.findViewById(R.id.content_image);
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        float x = at[0] + picture.getWidth() / 2f, y = at[1] + picture.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            pictured.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        StartApp.settle(3000);
        android.app.Dialog viewer = StartApp.dialogWith(R.id.image_pager);
        assertTrue(viewer instanceof com.ss.android.newmedia.app.FullImageDialog && viewer.isShowing());
        assertEquals(640, shownWidth(viewer));
        viewer.dismiss();

        // another story's first picture has the same file name on the server, and its own pixels
        DetailActivity trees = DetailServedLinksTest.open(DetailServedLinksTest.STORY);
        trees.shouldOverrideUrlLoading(trees.currentPage.webView, DetailServedLinksTest.links(trees, "large_image").get(0));
        StartApp.settle(3000);
        assertEquals(300, shownWidth(StartApp.dialogWith(R.id.image_pager)));
    }

    /** The width of the picture on the viewer's first page. */
    static int shownWidth(android.app.Dialog viewer) {
        return ((android.widget.ImageView) FavoritePicturesTest.find(
                viewer.findViewById(R.id.image_pager), android.widget.ImageView.class)).getDrawable().getIntrinsicWidth();
    }
}
