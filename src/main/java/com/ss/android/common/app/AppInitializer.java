package com.ss.android.common.app;

import android.content.Context;

/**
 * Initializes the application's shared data; run by {@link AppLifecycle} when an activity is created.
 */
public interface AppInitializer {
    void init(Context context);
}
