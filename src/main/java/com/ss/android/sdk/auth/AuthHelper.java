package com.ss.android.sdk.auth;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.sdk.app.AccountListener;

/**
 * Reads the results of the authorization screens for the activity that started them. Platforms
 * picked in a share or comment dialog are authorized with request code 1001, accounts bound from
 * the settings with 10005; a result with another code is not theirs and is left to the caller.
 */
public class AuthHelper {
    public static final int REQUEST_AUTH = 1001;
    public static final int REQUEST_BIND = 10005;

    private AuthHelper() {
    }

    /**
     * A platform authorization came back: the callback hears whether it succeeded (111 when the
     * account is already bound to another user). Returns whether the result was one.
     */
    public static boolean handleAuthResult(int requestCode, int resultCode, Intent data, AccountListener callback) {
        if (requestCode != REQUEST_AUTH) {
            return false;
        }
        report(resultCode, data, callback, true);
        return true;
    }

    /**
     * An account bind came back. A failure is reported to the callback only when reportFailure is
     * set. Returns whether the result was one.
     */
    public static boolean handleBindResult(int requestCode, int resultCode, Intent data, AccountListener callback,
            boolean reportFailure) {
        if (requestCode != REQUEST_BIND) {
            return false;
        }
        report(resultCode, data, callback, reportFailure);
        return true;
    }

    private static void report(int resultCode, Intent data, AccountListener callback, boolean reportFailure) {
        if (callback == null) {
            return;
        }
        boolean success = resultCode == Activity.RESULT_OK;
        if (success) {
            callback.onListChanged(false, true, 0);
        } else if (reportFailure) {
            boolean repeatBind = data != null && data.getBooleanExtra("repeat_bind_error", false);
            callback.onListChanged(false, false, repeatBind ? 111 : 0);
        }
    }
}
