package com.ss.android.common.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Reads and sets the brightness of an activity's window.
 */
public class BrightnessUtils {

    /**
     * The window's brightness from 0 to 1; when the window follows the system, the system
     * setting scaled from 0..255.
     */
    public static float getBrightness(Activity activity) {
        float value = activity.getWindow().getAttributes().screenBrightness;
        if (value < 0) {
            try {
                value = Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255f;
            } catch (Exception e) {
                value = 0.5f;
            }
        }
        return value;
    }

    /**
     * level runs from 0 to 255; values are clamped, and at least 10 is used so the screen never
     * goes black.
     */
    public static void setBrightness(Activity activity, int level) {
        if (level < 10) {
            level = 10;
        } else if (level > 255) {
            level = 255;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = level / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
