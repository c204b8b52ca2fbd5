/*
 * Creates a ProgressDialog with the Holo dark theme when isDark is true and the Holo light theme
 * otherwise; this constructor needs API level 11.
 */
package com.ss.android.newmedia;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

class ThemedProgressDialogFactory {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ProgressDialog createDialog(Context context, boolean isDark) {
        return new ProgressDialog(context, isDark ? AlertDialog.THEME_HOLO_DARK : AlertDialog.THEME_HOLO_LIGHT);
    }
}
