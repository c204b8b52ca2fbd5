/*
 * Dialog button handler for the splash screen that records the user's consent to network use. It
 * sets the splash activity's isSplashFlag and stores the same value as "allow_network" in the
 * private "use_network_config" preferences.
 */
package com.ss.android.sdk.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ss.android.common.util.SharedPreferencesCompat;

class NetworkConfigClickListener
        implements android.content.DialogInterface.OnClickListener {

    final BaseSplashActivity dialog;
    final Context context;

    NetworkConfigClickListener(BaseSplashActivity pbasesplashactivity, Context context1) {

        dialog = pbasesplashactivity;
        context = context1;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialog.isSplashFlag = true;
        SharedPreferences.Editor editor = context.getSharedPreferences("use_network_config", Context.MODE_PRIVATE).edit();
        // The field is written first and then persisted, so the in-memory flag and the stored
        // value agree. The edit is saved through SharedPreferencesCompat.applyEditor.
        editor.putBoolean("allow_network", dialog.isSplashFlag);
        SharedPreferencesCompat.applyEditor(editor);
    }
}
