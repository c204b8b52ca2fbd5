/*
 * A single no-argument callback method that implementers receive notifications through.
 */
package com.ss.android.common.update;

public abstract interface UpdateCallback {
    public abstract void onUpdateChecked();
}
