package com.ss.android.common.util;

import org.json.JSONArray;

public class JsonArrayUtils {
	/**
	 * Null-safe equality: two nulls are equal, null never equals a non-null.
	 */
	public static boolean equal(Object left, Object right) {
		if(left == null && right == null) {
			return true;
		}
		if(left != null) {
			return left.equals(right);
		}
		return false;
	}
	/**
	 * Returns null for empty input or text that is not a JSON array of ints.
	 */
	public static int[] parseIntArray(String s) {
		int[] ret = null;
		if(!StringUtils.isEmpty(s))
			try {
				ret = JsonArrayUtils.toIntArray(new JSONArray(s));
			} catch (Exception e) {
			}
		return ret;
	}
	/**
	 * An empty or null array gives null, not a zero-length array.
	 */
	public static int[] toIntArray(JSONArray input) {
		int[] ret = null;
		if(input != null && input.length() > 0) {
			try {
				ret = new int[input.length()];
				for(int i = 0; i < ret.length; i++) {
					ret[i] = input.getInt(i);
				}
			} catch(Exception e) {
				// Any element that is not an int makes the whole result null rather than partial.
				ret = null;
			}
		}
		return ret;
	}

	public static long[] toLongArray(JSONArray input) {
		long[] ret = null;
		if(input != null && input.length() > 0) {
			try {
				ret = new long[input.length()];
				for(int i = 0; i < ret.length; i++) {
					ret[i] = input.getLong(i);
				}
			} catch(Exception e) {
				// Same all-or-nothing rule as toIntArray.
				ret = null;
			}
		}
		return ret;
	}
}
