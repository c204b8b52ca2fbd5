package com.ss.android.newmedia;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Back-key handling for the main screen: the first back shows a hint, a second back within two
 * seconds leaves the app after cleanup, which subclasses extend to stop their own work.
 */
public class ActivityHelper {
    static final long EXIT_INTERVAL = 2000L;

    protected final Activity activity;
    protected final NotificationManager notificationManager;
    private long lastBackTime;
    private Toast exitHint;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
        this.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void init() {
        lastBackTime = 0L;
        exitHint = Toast.makeText(activity, R.string.back_pressed_continuous_tip, Toast.LENGTH_SHORT);
    }

    public void onBackPressed() {
        long now = System.currentTimeMillis();
        if (now - lastBackTime <= EXIT_INTERVAL) {
            lastBackTime = 0L;
            cleanup();
            activity.finish();
        } else {
            lastBackTime = now;
            if (exitHint != null) {
                exitHint.show();
            }
        }
    }

    /**
     * Runs once as the app is left through the back key.
     */
    protected void cleanup() {
        if (exitHint != null) {
            exitHint.cancel();
        }
    }

    public void release() {
        if (exitHint != null) {
            exitHint.cancel();
            exitHint = null;
        }
    }
}
