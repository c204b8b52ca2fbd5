package com.ss.android.common.util;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Map whose values are held weakly: it hands out the one live instance for a key while anything
 * else still uses it, and forgets it afterwards. trim drops the keys whose values are gone.
 */
public class ObjectCache<K, V> {

    private final Map<K, WeakReference<V>> map = new HashMap<K, WeakReference<V>>();

    /**
     * The live value for key, or null when there is none (or it has been collected).
     */
    public synchronized V get(K key) {
        if (key == null) {
            return null;
        }
        WeakReference<V> ref = map.get(key);
        V value = ref == null ? null : ref.get();
        if (ref != null && value == null) {
            map.remove(key);
        }
        return value;
    }

    /**
     * A null key is ignored; a null value removes the key.
     */
    public synchronized void put(K key, V value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, new WeakReference<V>(value));
        }
    }

    public synchronized void remove(K key) {
        if (key != null) {
            map.remove(key);
        }
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized void trim() {
        Iterator<Map.Entry<K, WeakReference<V>>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().get() == null) {
                it.remove();
            }
        }
    }
}
