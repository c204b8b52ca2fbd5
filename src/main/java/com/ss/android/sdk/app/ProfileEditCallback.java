/*
 * Lets the host react when a new signature is submitted and when an avatar upload starts.
 */
package com.ss.android.sdk.app;

public interface ProfileEditCallback {
    void onDescSaved(String text);
    void onUploadStarted();
}
