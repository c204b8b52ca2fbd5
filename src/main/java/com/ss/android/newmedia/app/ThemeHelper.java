package com.ss.android.newmedia.app;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window look of a screen: full screen (no status bar) and the status bar's color.
 */
public class ThemeHelper {

    private ThemeHelper() {
    }

    public static void setFullscreen(Activity activity, boolean fullscreen) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Colors the status bar on Android 5.0 and later; earlier versions keep the system's.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
