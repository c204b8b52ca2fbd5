/*
 * Callback for a state change, with a flag for whether it ended in error.
 */
package com.ss.android.sdk.app;

public interface OnStateChangedListener {
    void onChanged(boolean err);
}
