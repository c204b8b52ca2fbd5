package com.ss.android.newmedia;

/**
 * Something whose disk cache BaseAppData can measure: requestCacheSize hands it to a
 * CacheSizeThread, which calls getDiskCacheSize off the main thread.
 */
public abstract class CacheSizeCallback {

    /**
     * The app's distribution channel, set once by BaseAppData.initSdks.
     */
    public static String channel;

    /**
     * Returns the size in bytes of the cache this object keeps; may block on disk.
     */
    public abstract long getDiskCacheSize();
}
