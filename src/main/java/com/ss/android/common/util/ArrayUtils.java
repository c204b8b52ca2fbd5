package com.ss.android.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a comma separated list of integers.
 */
public class ArrayUtils {

    /**
     * "1, 3,x,5" gives {1, 3, 5}: blanks and non-numbers are skipped. Null or empty input gives
     * null.
     */
    public static int[] parseIntArray(String s) {
        if (s == null || s.trim().length() == 0) {
            return null;
        }
        List<Integer> values = new ArrayList<Integer>();
        for (String part : s.split(",")) {
            String p = part.trim();
            if (p.length() == 0) {
                continue;
            }
            try {
                values.add(Integer.parseInt(p));
            } catch (NumberFormatException e) {
            }
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }
}
