/* Stand-in for the ad SDK's obfuscated string helper (com.umeng.common.ufp.util.g): emptiness, MD5, timestamp and size text. */
package com.umeng.common.ufp.util;

import android.content.Context;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers under the SDK's obfuscated names: d = is empty, a(text) = MD5 hex,
 * a() = now as "yyyy-MM-dd HH:mm:ss", a(context, size) = SizeFormatter.format.
 */
public class g extends SizeFormatter {

    /** True for null, "" and text of blanks only. */
    public static boolean d(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Lower-case MD5 hex of the UTF-8 bytes; null in gives null. */
    public static String a(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return s;
        }
    }

    /** The current local date and time, date and time separated by one space. */
    public static String a() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String a(Context context, long size) {
        return format(context, size);
    }
}
