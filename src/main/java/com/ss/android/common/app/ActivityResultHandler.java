package com.ss.android.common.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Offered every activity result of the program by {@link AppLifecycle}; returns true when it
 * consumed the result.
 */
public interface ActivityResultHandler {
    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
