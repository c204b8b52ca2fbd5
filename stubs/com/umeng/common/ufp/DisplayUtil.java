/* Stand-in for the ad SDK's display helper: screen size from the display metrics. */
package com.umeng.common.ufp;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
