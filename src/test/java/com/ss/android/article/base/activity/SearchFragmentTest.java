package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
 * Search against the local news server: typing a word brings suggestions, submitting it lists the
 * served articles that match (keyword highlighted), and "more" appends the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    private SearchFragment open() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        StartApp.settle(1500);
        return (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("search_fragment");
    }

    private void search(SearchFragment fragment, String word) throws Exception {
        fragment.searchInput.setText(word);
        StartApp.settle(1000);
        fragment.searchButton.performClick();
        StartApp.settle(2500);
    }

    @Test
    public void hotWordsShowOnOpening() throws Exception {
        // the main screen fetches the hot words before search is opened from its drawer
        Robolectric.buildActivity(MainActivity.class).setup();
        StartApp.settle(3000);
        SearchFragment fragment = open();
        InputStream in = new URL("http://127.0.0.1:" + StartApp.server.getPort() + "/2/article/hot_words/").openStream();
        String word = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data").getString(0);
        in.close();
        String text = StartApp.visibleText(fragment.getView());
        assertTrue(text, text.contains(word));
    }

    @Test
    public void typedKeywordShowsMatchingTitles() throws Exception {
        SearchFragment fragment = open();
        search(fragment, "mortgage");
        String title = "Housing starts rise as mortgage costs ease";
        assertEquals(title, fragment.suggestionAdapter.getItem(1));
        String text = StartApp.visibleText(fragment.listView);
        assertTrue(text, text.contains(title));
        TextView shown = (TextView) fragment.listView.getChildAt(0).findViewById(R.id.item_title);
        assertTrue("keyword not highlighted", shown.getText() instanceof Spanned);
        Spanned marked = (Spanned) shown.getText();
        ForegroundColorSpan span = marked.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("mortgage", title.substring(marked.getSpanStart(span), marked.getSpanEnd(span)));
    }

    @Test
    public void moreLoadsTheNextPage() throws Exception {
        SearchFragment fragment = open();
        search(fragment, "the");
        assertEquals(20, fragment.items.size());
        View more = fragment.listView.findViewById(R.id.ss_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        StartApp.settle(2500);
        assertTrue("items: " + fragment.items.size(), fragment.items.size() > 20);
    }
}
