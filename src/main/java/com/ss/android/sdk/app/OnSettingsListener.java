/*
 * Callback pair for a settings prompt: one method for confirm and one for cancel.
 */
package com.ss.android.sdk.app;

public interface OnSettingsListener {
    public void onConfirm();
    public void onCancel();
}
