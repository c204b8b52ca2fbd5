package com.ss.android.sdk.app.ad;

import android.content.Context;

/**
 * The app's store of fetched ads, one per application; it keeps the application context so it
 * never holds a screen.
 */
public class AdCache {
    final Context context;

    public AdCache(Context context) {
        this.context = context.getApplicationContext();
    }
}
