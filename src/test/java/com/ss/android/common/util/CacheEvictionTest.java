package com.ss.android.common.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ss.android.common.loader.MemoryCache;

import java.lang.ref.WeakReference;

import org.junit.Test;

/**
 * The two shared caches: MemoryCache (bitmaps by url; past its capacity entries are only softly
 * held) and ObjectCache (feed items and users by key; one live instance, forgotten once unused).
 */
public class CacheEvictionTest {

    @Test
    public void memoryCacheKeepsEntriesPastCapacitySoftlyAndClearForgetsAll() {
        MemoryCache<String, Object> cache = new MemoryCache<String, Object>(2);
        Object a = new Object();
        Object b = new Object();
        Object c = new Object();
        cache.put("a", a);
        cache.put("b", b);
        cache.put("c", c);
        cache.trimToSize(0);
        assertSame(a, cache.get("a"));
        assertSame(b, cache.get("b"));
        assertSame(c, cache.get("c"));
        cache.clear();
        assertNull(cache.get("a"));
        assertNull(cache.get("c"));
    }

    @Test
    public void objectCacheForgetsValuesNothingElseHolds() throws Exception {
        ObjectCache<String, Object> cache = new ObjectCache<String, Object>();
        Object kept = new Object();
        Object gone = new Object();
        WeakReference<Object> probe = new WeakReference<Object>(gone);
        cache.put("kept", kept);
        cache.put("gone", gone);
        gone = null;
        for (int i = 0; i < 50 && probe.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull("the cache must not keep its values alive", probe.get());
        assertNull(cache.get("gone"));
        assertSame(kept, cache.get("kept"));
    }
}
