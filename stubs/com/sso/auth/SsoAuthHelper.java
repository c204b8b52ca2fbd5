// Stand-in for the SSO sign-in SDK's helper (com.sso.auth.SsoAuthHelper): no SSO client exists here, so it signs in nobody.
package com.sso.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * SSO sign-in through a client app on the device. This build has no such client: SSO is never
 * available, authorize starts nothing and returns false (callers then use the web page), prepare
 * reports ready at once, and a result is answered as a cancel or an error through the listener.
 */
public class SsoAuthHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SsoAuthHelper() {
    }

    public static SsoAuthHelper create(Context context) {
        return new SsoAuthHelper();
    }

    /** Whether a client app that can sign in is installed: never, here. */
    public boolean isSsoAvailable(Context context) {
        return false;
    }

    /**
     * Would start the client's sign-in screen for requestCode; with no client there is nothing to
     * start, so it returns false.
     */
    public boolean authorize(Activity activity, int requestCode, String scope) {
        return false;
    }

    /**
     * Prepares for sign-in (the real SDK binds the client's service first) and tells the callback
     * on the main thread when done; with no client to bind, that is at once.
     */
    public void prepare(Context context, final SsoPrepareCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPrepared();
            }
        });
    }

    /**
     * Hands the result of the sign-in screen to the listener: a cancelled result is a cancel,
     * anything else an error, since no client can have signed anyone in.
     */
    public void handleActivityResult(int resultCode, Intent data, SsoAuthListener listener) {
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError("sso_unavailable", "no SSO client on this device");
        }
    }
}
