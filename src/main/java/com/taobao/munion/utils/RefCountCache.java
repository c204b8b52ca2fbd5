package com.taobao.munion.utils;

import java.util.HashMap;

/**
 * Values in cache are Object[2] entries of {object, Integer refCount}, keyed by url. Subclasses
 * that touch cache directly must keep that shape.
 */
public abstract class RefCountCache {

    protected HashMap cache = new HashMap();

    private Object getCached(String url) {
        Object[] info = (Object[]) cache.get(url);
        return info == null ? null : info[0];
    }

    private void incrementRef(String url) {
        Object[] info = (Object[]) cache.get(url);
        if (info != null) {
            info[1] = (Integer) info[1] + 1;
        }
    }

    /**
     * Return the new number of references or -1 if object is not referenced.
     */
    protected int decrementRef(String url) {
        Object[] info = (Object[]) cache.get(url);
        if (info == null) {
            return -1;
        } else {
            int count = (Integer) info[1];
            // The count never goes below zero, so an extra release on an entry already at 0 still
            // reports 0.
            if (count == 0) {
                return 0;
            }
            count--;
            info[1] = count;
            return count;
        }
    }

    /**
     * Subclass must overwrite this with the creating logic for the object.
     */
    protected abstract Object create(String url, Object extra);

    /**
     * Return the ref counted object with key of "url". If object is not
     * present, create a new one. The ref count of object is incremented
     * every time it is called
     */
    public synchronized Object acquire(String url, Object extra) {
        Object newObj = getCached(url);
        if (newObj != null) {
            incrementRef(url);
        } else {
            // A null from create is not cached, so the next acquire calls create again.
            newObj = create(url, extra);
            if (newObj != null) {
                Object[] result = new Object[2];
                result[0] = newObj;
                // A new entry starts at one reference, owned by this caller.
                result[1] = 1; // reference count
                cache.put(url, result);
            }
        }
        return newObj;
    }

    /**
     * Delete all cached objects, regardless of ref count.
     */
    public synchronized void clear() {
        cache.clear();
    }

    /**
     * Called when some ref counted object is not needed. If the ref count
     * drops to zero, delete it from the cache.
     */
    public synchronized boolean release(String url) {
        // An unknown url gives -1, so release returns false and the cache is untouched.
        int val = decrementRef(url);
        if (val == 0) {
            cache.remove(url);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param url
     * @return The object associated with url
     */
    public synchronized Object get(String url) {
        return getCached(url);
    }
}
