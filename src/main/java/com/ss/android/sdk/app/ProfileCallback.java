/*
 * Gets header mode changes and reports whether it is enabled.
 */
package com.ss.android.sdk.app;

public interface ProfileCallback {

    public void onStateChanged(int currentHeaderMode);
    public boolean isEnabled();
    
}
