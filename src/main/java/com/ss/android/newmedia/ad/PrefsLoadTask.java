/*
 * Background task that opens the private "misc_config" preferences and hands them to the given
 * loader, if any, for reading.
 */
package com.ss.android.newmedia.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

class PrefsLoadTask extends AsyncTask<Void, Void, Void> {
    final TaoBaoAdManager manager;
    final Context context;
    final PreferencesLoader loader;
    PrefsLoadTask(TaoBaoAdManager finalInstance, Context context, PreferencesLoader loader) {
        manager = finalInstance;
        this.context = context;
        this.loader = loader;
    }

    protected Void doInBackground(Void... v) {
        // String literals are interned, so this is the same lock PrefsSaveTask takes, and loads
        // and saves of this file do not overlap; the inner block reenters it.
        synchronized ("misc_config") {
            synchronized ("misc_config") {
                SharedPreferences prefs = this.context.getSharedPreferences("misc_config", Context.MODE_PRIVATE);
                if (this.loader != null) {
                    this.loader.load(prefs);
                }
            }
        }
        return null;
    }
}
