package com.ss.android.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * The context to inflate a dialog's custom view with, so it takes the dialog's theme.
 */
public class DialogUtils {

    public static Context getDialogContext(Activity activity, AlertDialog.Builder builder) {
        if (builder != null) {
            return builder.getContext();
        }
        return activity;
    }

    public static Context getThemedContext(Activity activity, AlertDialog.Builder builder) {
        return getDialogContext(activity, builder);
    }
}
