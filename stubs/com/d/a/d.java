// Stand-in for an obfuscated SDK client singleton (com.d.a.d) that the application configures with its app id.
package com.d.a;

import android.content.Context;

/**
 * One client per process, got with a(context); a(appId) gives it the app id it reports under.
 * It keeps the id and the application context, and sends nothing.
 */
public class d {
    private static d instance;

    private final Context context;
    private String appId;

    private d(Context context) {
        this.context = context;
    }

    public static synchronized d a(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new d(app != null ? app : context);
        }
        return instance;
    }

    /** Sets the app id. */
    public synchronized void a(String appId) {
        this.appId = appId;
    }
}
