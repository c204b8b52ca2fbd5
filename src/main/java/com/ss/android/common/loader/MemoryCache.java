package com.ss.android.common.loader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory cache (usually of bitmaps): the most recently used {@code capacity} entries are held
 * strongly; older ones are only softly held, so the system may reclaim them when memory runs short.
 */
public class MemoryCache<K, V> {
    private static final int DEFAULT_CAPACITY = 16;

    private final int capacity;
    private final LinkedHashMap<K, V> strong;
    private final HashMap<K, SoftReference<V>> soft = new HashMap<K, SoftReference<V>>();

    public MemoryCache() {
        this(DEFAULT_CAPACITY);
    }

    public MemoryCache(int capacity) {
        this.capacity = capacity > 0 ? capacity : DEFAULT_CAPACITY;
        this.strong = new LinkedHashMap<K, V>(this.capacity, 0.75f, true);
    }

    public synchronized V get(K key) {
        if (key == null) {
            return null;
        }
        V value = this.strong.get(key);
        if (value != null) {
            return value;
        }
        SoftReference<V> ref = this.soft.remove(key);
        value = ref != null ? ref.get() : null;
        if (value != null) {
            // used again: back among the strongly held entries
            this.strong.put(key, value);
            trim(this.capacity);
        }
        return value;
    }

    public synchronized void put(K key, V value) {
        if (key == null || value == null) {
            return;
        }
        this.soft.remove(key);
        this.strong.put(key, value);
        trim(this.capacity);
    }

    /** Keeps at most {@code size} entries strongly held; the others become softly held. */
    public synchronized void trimToSize(int size) {
        trim(size < 0 ? 0 : size);
    }

    /** Makes every entry softly held. */
    public synchronized void flush() {
        trim(0);
    }

    /** Forgets every entry. */
    public synchronized void clear() {
        this.strong.clear();
        this.soft.clear();
    }

    private void trim(int size) {
        Iterator<Map.Entry<K, V>> it = this.strong.entrySet().iterator();
        while (this.strong.size() > size && it.hasNext()) {
            Map.Entry<K, V> eldest = it.next();
            this.soft.put(eldest.getKey(), new SoftReference<V>(eldest.getValue()));
            it.remove();
        }
        if (this.soft.size() > 4 * this.capacity) {
            Iterator<SoftReference<V>> refs = this.soft.values().iterator();
            while (refs.hasNext()) {
                if (refs.next().get() == null) {
                    refs.remove();
                }
            }
        }
    }
}
