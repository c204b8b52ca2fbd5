/*
 * Callback carrying a success flag, a version, a total count and per-tag counts.
 */
package com.ss.android.newmedia.banner;

public interface UpdateNumberListener {
	public void onUpdate(boolean success, int version, int number, String[] tags, int[] updateNumbers);
}
