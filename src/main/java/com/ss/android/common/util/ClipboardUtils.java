package com.ss.android.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the system clipboard.
 */
public class ClipboardUtils {

    public static void copyText(Context context, String label, String text) {
        if (context == null || text == null) {
            return;
        }
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(label == null ? "" : label, text));
        } catch (Exception e) {
            Logger.w("ClipboardUtils", "copy failed: " + e);
        }
    }

    public static void copy(Context context, String label, String text) {
        copyText(context, label, text);
    }
}
