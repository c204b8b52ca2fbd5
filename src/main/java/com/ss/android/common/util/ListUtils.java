package com.ss.android.common.util;

import java.util.List;

public final class ListUtils {
    /**
     * True for null as well as for an empty list.
     */
    public static boolean isEmpty(List v) {
        return v == null || v.size() == 0;
    }
}
