package com.ss.android.newmedia;

/**
 * Whether this app takes part in app recommendations; an app switches it on as it starts its
 * SDKs, and it stays off otherwise.
 */
public class AppRecommendationHolder {
    private static volatile boolean enabled;

    private AppRecommendationHolder() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
