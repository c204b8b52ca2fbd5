package com.ss.android.sdk.auth;

/**
 * Outcome of a sign-in through a platform's client: the account's values on success, or an error
 * or a cancel.
 */
public interface AuthCallback {
    void onComplete(String uid, String token, String extra);

    void onError(int code, String error, String detail);

    void onCancel();
}
