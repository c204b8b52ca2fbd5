/* Stand-in for the ad SDK's obfuscated download request (com.umeng.common.ufp.net.a): no download service, so a started download ends at once as failed. */
package com.umeng.common.ufp.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A download of an app package announced by a page. The real SDK downloads and installs it; the
 * stand-in has no download service, so a() reports the start and then the end with an error.
 */
public class a {
    /** "what" value of the end callback for a failed download. */
    private static final int WHAT_FAILED = 0;

    final Context context;
    final String component;
    final String title;
    final String url;
    final c listener;

    public a(Context context, String component, String title, String url, c listener) {
        this.context = context;
        this.component = component;
        this.title = title;
        this.url = url;
        this.listener = listener;
    }

    /** Starts the download; the listener hears from it on the main thread. */
    public void a() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a();
                listener.a(WHAT_FAILED, -1, "no download service for " + url);
            }
        });
    }
}
