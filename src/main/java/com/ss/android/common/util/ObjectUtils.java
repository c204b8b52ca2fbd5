package com.ss.android.common.util;

/**
 * Null-safe equality.
 */
public class ObjectUtils {

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
