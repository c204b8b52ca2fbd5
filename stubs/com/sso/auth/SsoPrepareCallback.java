// Stand-in for the SSO sign-in SDK's preparation callback (com.sso.auth.SsoPrepareCallback).
package com.sso.auth;

/**
 * Told when SsoAuthHelper.prepare has finished and authorization may start.
 */
public interface SsoPrepareCallback {
    void onPrepared();
}
