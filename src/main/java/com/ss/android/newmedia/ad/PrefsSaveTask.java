/*
 * Background task that opens the private "misc_config" preferences, lets the given saver write
 * into one editor, and then applies that editor through SharedPreferencesCompat. It holds the same
 * interned-literal lock as PrefsLoadTask.
 */
package com.ss.android.newmedia.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ss.android.common.util.SharedPreferencesCompat;

class PrefsSaveTask extends AsyncTask<Void, Void, Void> {
    final TaoBaoAdManager manager;
    final Context context;
    final PreferencesSaver saver;
    PrefsSaveTask(TaoBaoAdManager finalInstance, Context context, PreferencesSaver saver) {
        manager = finalInstance;
        this.context = context;
        this.saver = saver;
    }

    protected Void doInBackground(Void... v) {
        synchronized ("misc_config") {
            SharedPreferences prefs = this.context.getSharedPreferences("misc_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if (this.saver != null) {
                this.saver.save(editor);
            }
            // This runs even when saver is null, applying an editor with no changes.
            SharedPreferencesCompat.applyEditor(editor);
        }
        return null;
    }
}
