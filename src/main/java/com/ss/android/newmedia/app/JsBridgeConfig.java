package com.ss.android.newmedia.app;

import android.os.Build;

/**
 * Whether the app's JavaScript objects may be handed to pages. Before Android 4.2 a page could
 * reach every public method of such an object, so they are only added from 4.2 on, where only
 * the methods marked for JavaScript are visible.
 */
public class JsBridgeConfig {

    private JsBridgeConfig() {
    }

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 17;
    }
}
