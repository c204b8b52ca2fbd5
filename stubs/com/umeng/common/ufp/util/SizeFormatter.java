/* Stand-in for the ad SDK's size formatter: byte counts as short human-readable text. */
package com.umeng.common.ufp.util;

import android.content.Context;
import android.text.format.Formatter;

/**
 * Formats an app's download size, e.g. 1536000 as "1.46 MB".
 */
public class SizeFormatter {

    public static String format(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
