/*
 * Logs page events under a fixed page name. trackEnter records "enter" only on the first call per
 * instance, and a null context makes any call log nothing.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.common.event.EventLogger;

public class PageTracker {
    private boolean firstEnter;
    private String pageName;

    public PageTracker(String name) {
        this.pageName = name;
        this.firstEnter = true;
    }

    public void trackEnter(Context context) {
        if (this.firstEnter) {
            trackEvent(context, "enter");
        }
        // The flag clears even when the context was null, so in that case the first enter is never
        // logged.
        this.firstEnter = false;
    }

    public void trackEvent(Context context, String key) {
        if (context != null) {
            EventLogger.onEvent(context, this.pageName, key);
        }
    }
}
