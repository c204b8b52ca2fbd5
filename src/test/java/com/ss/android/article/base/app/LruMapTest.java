package com.ss.android.article.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The preload cache of WebArticlePreloadHelper keeps the most recently used articles. */
public class LruMapTest {

    @Test
    public void evictsLeastRecentlyUsedPastMaxSize() {
        LruMap map = new LruMap(2, 4);
        map.put("a", 1);
        map.put("b", 2);
        map.get("a");
        map.put("c", 3);
        assertEquals(2, map.size());
        assertTrue(map.containsKey("a"));
        assertFalse(map.containsKey("b"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesNonPositiveSize() {
        new LruMap(0, 4);
    }
}
