/*
 * Puts one piece of state into a SharedPreferences editor that the caller supplies.
 */
package com.ss.android.newmedia.ad;

import android.content.SharedPreferences;

interface PreferencesSaver {
    public void save(SharedPreferences.Editor editor);
}
