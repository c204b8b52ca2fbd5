/* Stand-in for the ad SDK's web resource cache: entries by URL in memory; the stand-in fetches nothing, so it stays empty. */
package com.taobao.munion.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Cached web resources by key (their URL). The real cache fills itself from the network; the
 * stand-in fetches nothing, so it stays empty and lookups find nothing.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, WrapFileInfo> entries = new HashMap<String, WrapFileInfo>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The entry for key, or null when there is none. */
    public synchronized WrapFileInfo getFromCache(String key) {
        return entries.get(key);
    }

    public synchronized void removeCache(String key) {
        entries.remove(key);
    }
}
