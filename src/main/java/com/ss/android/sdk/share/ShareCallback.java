package com.ss.android.sdk.share;

/**
 * Outcome of a share through another app: done, failed (a code, a message and a detail), or
 * cancelled.
 */
public interface ShareCallback {
    void onSuccess();

    void onError(int code, String message, String detail);

    void onCancel();
}
