/* Stand-in for the ad SDK's device helper: the app's memory class. */
package com.taobao.munion.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Device facts for memory sizing.
 */
public class DeviceUtils {

    /** Heap size of the app in megabytes, as the ActivityManager gives it. */
    public static int getMemoryClass(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getMemoryClass();
    }
}
