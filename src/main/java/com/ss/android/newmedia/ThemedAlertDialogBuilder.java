/*
 * Builds an AlertDialog with the Holo dark theme when dark is true and the Holo light theme
 * otherwise; this constructor needs API level 11.
 */
package com.ss.android.newmedia;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

class ThemedAlertDialogBuilder extends AlertDialog.Builder {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ThemedAlertDialogBuilder(Context context, boolean dark) {
        super(context, dark ? AlertDialog.THEME_HOLO_DARK : AlertDialog.THEME_HOLO_LIGHT);
    }
}
