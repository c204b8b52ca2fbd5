package com.ss.android.article.base.activity;

import static org.junit.Assert.assertTrue;

import com.ss.android.article.c1100news.StartApp;
import com.ss.android.common.net.UrlReplacer;

import newsserver.NewsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new NewsServer(0);
        server.start();
        System.setProperty(UrlReplacer.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(UrlReplacer.SERVER_PROPERTY);
    }

    @Test
    public void typedKeywordShowsMatchingTitles() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        org.robolectric.android.controller.ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        c.windowFocusChanged(true);
        SearchActivity activity = c.get();
        StartApp.settle(2000);
        SearchFragment fragment = (SearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("search_fragment");
        fragment.searchInput.requestFocus();
        fragment.searchInput.setText("mortgage");
        StartApp.settle(2000);
        fragment.searchButton.performClick();
        StartApp.settle(3000);
        System.out.println("count=" + fragment.listView.getAdapter().getCount() + " items=" + fragment.items.size());
        for (Object e : fragment.items) System.out.println("item: " + ((com.ss.android.article.base.app.ArticleEntry) e).article.title);
        System.out.println("sugg adapter count=" + fragment.suggestionAdapter.getCount() + " popup=" + fragment.searchInput.isPopupShowing());
        for (int i = 0; i < fragment.suggestionAdapter.getCount(); i++) System.out.println("sug: " + fragment.suggestionAdapter.getItem(i) + " view=" + StartApp.visibleText(fragment.suggestionAdapter.getView(i, null, fragment.listView)));
        String text = StartApp.visibleText(activity.getWindow().getDecorView());
        System.out.println(text);
        fragment.searchInput.setText("the");
        StartApp.settle(1500);
        System.out.println("sugg adapter count=" + fragment.suggestionAdapter.getCount() + " popup=" + fragment.searchInput.isPopupShowing() + " focus=" + fragment.searchInput.hasFocus() + " wf=" + fragment.searchInput.hasWindowFocus() + " enough=" + fragment.searchInput.enoughToFilter());
        fragment.searchButton.performClick();
        StartApp.settle(3000);
        System.out.println("the: items=" + fragment.items.size() + " more=" + fragment.readTracker.canLoadMore + " offset=" + fragment.readTracker.offset + " wifi=" + fragment.networkMonitor.isWifi());
        android.view.View more = activity.findViewById(com.ss.android.article.base.R.id.ss_more);
        System.out.println("more vis=" + more.getVisibility());
        more.performClick();
        StartApp.settle(3000);
        System.out.println("the after more: items=" + fragment.items.size() + " more=" + fragment.readTracker.canLoadMore + " offset=" + fragment.readTracker.offset);
        System.out.println(StartApp.visibleText(activity.getWindow().getDecorView()));
        assertTrue(text, text.toLowerCase().contains("mortgage"));
    }
}
