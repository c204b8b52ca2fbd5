package com.ss.android.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Set of weakly held objects (listeners, views): an entry goes away by itself once nothing else
 * holds it. Iteration runs over a snapshot, so entries may be added or removed meanwhile.
 */
public class WeakContainer<T> implements Iterable<T> {

    private final Map<T, Boolean> items = new WeakHashMap<T, Boolean>();

    /**
     * Null is ignored; adding an entry twice keeps one.
     */
    public synchronized void add(T item) {
        if (item != null) {
            items.put(item, Boolean.TRUE);
        }
    }

    public synchronized void remove(T item) {
        if (item != null) {
            items.remove(item);
        }
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized void clear() {
        items.clear();
    }

    @Override
    public synchronized Iterator<T> iterator() {
        List<T> snapshot = new ArrayList<T>(items.size());
        for (T item : items.keySet()) {
            if (item != null) {
                snapshot.add(item);
            }
        }
        return snapshot.iterator();
    }
}
