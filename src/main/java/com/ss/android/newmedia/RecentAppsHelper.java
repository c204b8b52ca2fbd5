package com.ss.android.newmedia;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps the user used lately, for the feed request's "recent_apps" parameter: their package
 * names, most recent first and comma separated, leaving out this app.
 */
public class RecentAppsHelper {
    static final int MAX_TASKS = 20;

    private RecentAppsHelper() {
    }

    /**
     * null when the system tells nothing about other apps (as it does from Android 5.0 on).
     */
    public static String getRecentApps(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RecentTaskInfo> tasks =
                    manager.getRecentTasks(MAX_TASKS, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
            Set<String> packages = new LinkedHashSet<String>();
            for (ActivityManager.RecentTaskInfo task : tasks) {
                ComponentName component = task.baseIntent != null ? task.baseIntent.getComponent() : null;
                if (component != null && !component.getPackageName().equals(context.getPackageName())) {
                    packages.add(component.getPackageName());
                }
            }
            if (packages.isEmpty()) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (String name : packages) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(name);
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
