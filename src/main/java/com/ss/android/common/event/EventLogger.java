package com.ss.android.common.event;

import android.content.Context;

import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.util.Logger;

/**
 * The screens' event log: tag and label name what happened, value and ext value add numbers.
 * Events go to the app log (DeviceInfo) under the category "umeng" unless a category is given.
 */
public class EventLogger {

    private static final String TAG = "EventLogger";
    private static final String DEFAULT_CATEGORY = "umeng";

    private static volatile boolean sDryRun;

    /**
     * dryRun keeps events out of the app log: they are only written to the debug log.
     */
    public static void init(String appName, Context context, String trackingId, boolean dryRun) {
        sDryRun = dryRun;
        if (Logger.isDebug()) {
            Logger.d(TAG, "init " + appName + " " + trackingId + " dryRun=" + dryRun);
        }
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue) {
        if (sDryRun) {
            Logger.d(TAG, "event " + category + " " + tag + " " + label + " " + value + " " + extValue);
            return;
        }
        DeviceInfo.onEvent(context, category, tag, label, value, extValue);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, DEFAULT_CATEGORY, tag, label, value, extValue);
    }

    public static void onEvent(Context context, String tag, String label) {
        onEvent(context, DEFAULT_CATEGORY, tag, label, 0L, 0L);
    }

    public static void onEventWithValue(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue);
    }

    public static void onEventWithExtra(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue);
    }

    public static void onLabelEvent(Context context, String tag, String label) {
        onEvent(context, tag, label);
    }

    public static void logEvent(Context context, String tag, String label) {
        onEvent(context, tag, label);
    }

    public static void logEvent(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue);
    }

    public static void log(Context context, String tag, String label) {
        onEvent(context, tag, label);
    }

    public static void log(Context context, String tag, String label, long value, long extValue) {
        onEvent(context, tag, label, value, extValue);
    }
}
