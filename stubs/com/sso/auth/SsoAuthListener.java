// Stand-in for the SSO sign-in SDK's result listener (com.sso.auth.SsoAuthListener); no sign-in service is reached.
package com.sso.auth;

/**
 * Receives the outcome of an SSO authorization: the account's id, token and extra value on
 * success, or an error or a cancel.
 */
public interface SsoAuthListener {
    void onComplete(String uid, String token, String extra);

    void onError(String code, String message);

    void onCancel();
}
