package com.ss.android.common.app;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide registry between the activities ({@link AbsActivity}) and the application: runs the
 * application's initializer when an activity is created and hands resumes, pauses and activity
 * results on to the registered listeners. The main screen, which extends the sliding menu's activity,
 * reports its resumes and pauses itself.
 */
public final class AppLifecycle {
    private static AppInitializer initializer;
    private static final CopyOnWriteArrayList<ActivityStateListener> stateListeners =
            new CopyOnWriteArrayList<ActivityStateListener>();
    private static final CopyOnWriteArrayList<ActivityResultHandler> resultHandlers =
            new CopyOnWriteArrayList<ActivityResultHandler>();

    private AppLifecycle() {
    }

    public static void init(AppInitializer appInitializer) {
        initializer = appInitializer;
    }

    public static void register(ActivityStateListener listener) {
        if (listener != null) {
            stateListeners.addIfAbsent(listener);
        }
    }

    public static void register(ActivityResultHandler handler) {
        if (handler != null) {
            resultHandlers.addIfAbsent(handler);
        }
    }

    static void onActivityCreated(Activity activity) {
        AppInitializer init = initializer;
        if (init != null) {
            init.init(activity);
        }
    }

    public static void onActivityResumed(Activity activity) {
        for (ActivityStateListener listener : stateListeners) {
            listener.onActivityResumed(activity);
        }
    }

    public static void onActivityPaused(Activity activity) {
        for (ActivityStateListener listener : stateListeners) {
            listener.onActivityPaused(activity);
        }
    }

    /** Returns true when a handler consumed the result. */
    static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityResultHandler handler : resultHandlers) {
            if (handler.onActivityResult(activity, requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}
