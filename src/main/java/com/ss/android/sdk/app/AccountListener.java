/*
 * Callback that DataLoader.notifyListeners calls with its loading flag, success and error code.
 */
package com.ss.android.sdk.app;

public interface AccountListener {
    public abstract void onListChanged(boolean loading, boolean success, int errCode);
}
