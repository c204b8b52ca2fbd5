package com.ss.android.article.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ss.android.article.c1100news.StartApp;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The categories of the main screen's tabs and the channel editor (ArticleMainActivityBase,
 * SubscribeActivity), in the booted program against the local news server.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    private static List<String> ids(List entries) {
        List<String> ids = new ArrayList<String>();
        for (Object entry : entries) {
            ids.add(((ListEntry) entry).title);
        }
        return ids;
    }

    @Test
    public void serverListThenTheUsersChoiceWhichALaterStartRestores() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CategoryManager categories = CategoryManager.getInstance(app);
        // before any server list: the built-in ones, and the first start opens the blog tab
        assertEquals(Arrays.asList("blog", "news_hot", "news_society"),
                ids(categories.getSubscribedEntries()).subList(0, 3));
        assertEquals(1, categories.resolveType(0));
        assertEquals("__all__", categories.getAllEntryIfSelected().title);

        // the server's list: its default_add categories become the subscription, in its order,
        // after the blog tab, which the server does not list
        categories.maybeRefresh();
        for (int i = 0; i < 40 && categories.getEntry("news_local") == null; i++) {
            StartApp.settle(250);
        }
        assertEquals(Arrays.asList("blog", "news_tech", "news_sports", "news_finance", "news_world",
                "news_local", "essay_joke"), ids(categories.getSubscribedEntries()));
        assertEquals("本地", extra(categories, "news_local"));
        assertFalse(categories.hasTipNew());

        // the user keeps two, jokes first; the rest follow in the editor
        categories.updateSubscribed(Arrays.asList("essay_joke", "news_tech"));
        assertEquals(Arrays.asList("essay_joke", "news_tech"), ids(categories.getSubscribedEntries()));
        assertEquals(Arrays.asList("essay_joke", "news_tech"),
                ids(categories.getDisplayEntries()).subList(0, 2));
        assertSame(categories.getSubscribedEntries().get(0), categories.getEntry("essay_joke"));
        StartApp.settle(1000);

        // a later start (a new manager, as in a new process) restores both from what was saved
        Constructor<CategoryManager> create = CategoryManager.class.getDeclaredConstructor(Context.class);
        create.setAccessible(true);
        CategoryManager restarted = create.newInstance(app);
        restarted.initialLoad();
        StartApp.settle(1000);
        assertEquals(Arrays.asList("essay_joke", "news_tech"), ids(restarted.getSubscribedEntries()));
        assertEquals("本地", extra(restarted, "news_local"));
    }

    private static String extra(CategoryManager categories, String id) {
        ListEntry entry = categories.getEntry(id);
        return entry != null ? entry.extra : null;
    }
}
