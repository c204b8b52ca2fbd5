/*
 * When run, sends message 13 to the AuthorizeActivity handler unless authInProgress is set; in
 * that case it does nothing.
 */
package com.ss.android.sdk.activity;

class TimeoutRunnable implements Runnable {
    final AuthorizeActivity activity;

    TimeoutRunnable(AuthorizeActivity authorizeActivity) {
        this.activity = authorizeActivity;
    }

    @Override
    public void run() {
        if (!this.activity.authInProgress) {
            this.activity.handler.sendEmptyMessage(13);
        }
    }
}
