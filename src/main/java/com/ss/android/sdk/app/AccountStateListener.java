/*
 * Callback interface reporting success, an error code and a source string.
 */
package com.ss.android.sdk.app;

public interface AccountStateListener {
    public abstract void onResult(boolean success, int error, String source);
}
