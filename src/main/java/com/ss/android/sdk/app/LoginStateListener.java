/*
 * Callback interface taking a boolean flag and an integer code.
 */
package com.ss.android.sdk.app;

public interface LoginStateListener {
    public abstract void onStatus(boolean flag, int code);
}
