// Stand-in for the SSO sign-in SDK's AuthListener (com.sso.auth.AuthListener), the same callbacks as SsoAuthListener.
package com.sso.auth;

/**
 * The SDK's listener under its second name; any AuthListener can be handed where an
 * SsoAuthListener is expected.
 */
public interface AuthListener extends SsoAuthListener {
}
