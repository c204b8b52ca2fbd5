package com.ss.android.common.util;

import android.graphics.Point;
import android.view.Display;

/**
 * Size of a display in pixels.
 */
public class DisplayUtils {

    public static void getDisplaySize(Display display, Point outSize) {
        if (display != null && outSize != null) {
            display.getSize(outSize);
        }
    }

    public static int getScreenWidth(Display display) {
        Point size = new Point();
        getDisplaySize(display, size);
        return size.x;
    }
}
