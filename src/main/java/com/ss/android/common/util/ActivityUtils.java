package com.ss.android.common.util;

import android.app.Activity;

/**
 * Applies a pending screen orientation code to an activity; -1 (unspecified) leaves it alone.
 */
public class ActivityUtils {

    public static void applyConfig(Activity activity, int orientation) {
        if (activity == null || orientation == -1) {
            return;
        }
        if (activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
