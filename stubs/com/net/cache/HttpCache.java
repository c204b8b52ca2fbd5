// Stand-in for an HTTP response cache library (com.net.cache.HttpCache); hands on to android.net.http.HttpResponseCache.
package com.net.cache;

import android.net.http.HttpResponseCache;

import java.io.File;
import java.io.IOException;

/**
 * Installs the process-wide HTTP response cache used by HttpURLConnection.
 */
public final class HttpCache {
    private HttpCache() {
    }

    /** Installs a cache of at most maxSize bytes in dir. */
    public static void install(File dir, long maxSize) throws IOException {
        HttpResponseCache.install(dir, maxSize);
    }
}
