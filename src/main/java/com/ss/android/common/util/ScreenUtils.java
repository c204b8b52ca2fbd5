package com.ss.android.common.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Size of the default display of a context, in pixels.
 */
public class ScreenUtils {

    public static void getScreenSize(Context context, Point outSize) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayUtils.getDisplaySize(wm.getDefaultDisplay(), outSize);
    }
}
