package com.ss.android.sdk.app.dialog;

/**
 * The type of the app-wide dialog holder an app may supply through its app data
 * (createAppDialogHolder); the shared app supplies none.
 */
public class AppDialogHolder {
}
