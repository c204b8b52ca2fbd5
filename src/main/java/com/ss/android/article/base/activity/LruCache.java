/*
 * A map bounded to maxSize entries that evicts the least recently accessed entry.
 */
package com.ss.android.article.base.activity;

import java.util.LinkedHashMap;
import java.util.Map;

class LruCache extends LinkedHashMap {
    final int maxSize;

    public LruCache(int maxSize, int initialCapacity) {
        // Access order true works with removeEldestEntry: with maxSize 2, put a, put b, get a,
        // then put c evicts b.
        super(initialCapacity, 0.75f, true);
        this.maxSize = maxSize;
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
    }

    @Override // java.util.LinkedHashMap
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > this.maxSize;
    }
}
