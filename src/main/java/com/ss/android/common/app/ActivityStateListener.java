package com.ss.android.common.app;

import android.app.Activity;

/**
 * Told by {@link AppLifecycle} when any activity of the program is resumed or paused.
 */
public interface ActivityStateListener {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
