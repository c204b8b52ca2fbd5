/*
 * Reads one piece of saved state from SharedPreferences; the TaoBao loaders use it to fill
 * TaoBaoAdManager fields.
 */
package com.ss.android.newmedia.ad;

import android.content.SharedPreferences;

interface PreferencesLoader {
    public void load(SharedPreferences prefs);
}
