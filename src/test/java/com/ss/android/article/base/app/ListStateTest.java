package com.ss.android.article.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.sdk.app.SpipeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The list state the feed saves before opening a detail page (ArticleAppData.putListState /
 * getListState) and takes back on return (ArticleRecentFragment, SearchFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListStateTest {

    @Test
    public void savedCopyCarriesThePagingButNotTheList() {
        ListState shown = new ListState();
        shown.items.addAll(Arrays.asList("a", "b"));
        shown.count = 1;
        shown.lastRefreshTime = 1400000300L;
        shown.lastLoadTime = 1400000100L;
        shown.canLoadMore = false;
        shown.refreshState = 1;
        shown.offset = 20;
        shown.total = 57;
        ListState saved = new ListState(shown);
        shown.items.add("c");
        assertEquals(Arrays.asList("a", "b"), saved.items);
        assertNotSame(shown.items, saved.items);
        assertEquals(1, saved.count);
        assertEquals(1400000300L, saved.lastRefreshTime);
        assertEquals(1400000100L, saved.lastLoadTime);
        assertFalse(saved.canLoadMore);
        assertEquals(1, saved.refreshState);
        assertEquals(20, saved.offset);
        assertEquals(57, saved.total);

        saved.copyFrom(null);
        assertTrue(saved.items.isEmpty());
        assertTrue(saved.canLoadMore);
        assertEquals(0, saved.lastLoadTime);
    }

    @Test
    public void savedItemsComeBackOnlyUnderTheLoginStateTheyWereFetchedWith() {
        SpipeData.init(RuntimeEnvironment.getApplication(), null);
        SpipeData loggedOut = SpipeData.getInstance();
        List items = new ArrayList(Arrays.asList("a"));
        ListState state = new ListState();
        state.updateRefreshState(true);
        assertFalse(state.shouldLoad(items, loggedOut));
        state.updateRefreshState(false);
        assertTrue(state.shouldLoad(items, loggedOut));
        assertFalse(state.shouldLoad(new ArrayList(), loggedOut));
    }
}
