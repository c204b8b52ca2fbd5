package com.ss.android.sdk.app;

import android.content.Context;

/**
 * The detail screen's item-action manager; it keeps the application context the screen's actions
 * run under.
 */
public class ActionManager {
    final Context context;

    public ActionManager(Context context) {
        this.context = context.getApplicationContext();
    }
}
