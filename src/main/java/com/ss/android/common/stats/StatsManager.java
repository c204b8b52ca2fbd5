package com.ss.android.common.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.logger.EventType;

import java.lang.ref.WeakReference;

/**
 * Page statistics: each resumed activity is a page start in the app log, and its pause the page
 * end with the time it was shown. start watches the pauses of all activities.
 */
public class StatsManager {

    private static StatsManager sInstance;

    private static WeakReference<Activity> sCurrent;
    private static long sResumeTime;

    private final Application application;
    private boolean started;

    private StatsManager(Context context) {
        Context app = context.getApplicationContext();
        application = app instanceof Application ? (Application) app : null;
    }

    public static synchronized StatsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new StatsManager(context);
        }
        return sInstance;
    }

    /**
     * Starts watching activity pauses; only the first call does anything.
     */
    public synchronized void start() {
        if (started || application == null) {
            return;
        }
        started = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
                onPause(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Records the start of the activity's page.
     */
    public static synchronized void onResume(Activity activity) {
        if (activity == null) {
            return;
        }
        sCurrent = new WeakReference<Activity>(activity);
        sResumeTime = System.currentTimeMillis();
        DeviceInfo.record(EventType.PAGE_START, activity.getClass().getSimpleName());
    }

    static synchronized void onPause(Activity activity) {
        Activity current = sCurrent != null ? sCurrent.get() : null;
        if (current == null || current != activity) {
            return;
        }
        sCurrent = null;
        long duration = System.currentTimeMillis() - sResumeTime;
        DeviceInfo.record(EventType.PAGE_END, new Object[] {activity.getClass().getSimpleName(), duration});
    }
}
