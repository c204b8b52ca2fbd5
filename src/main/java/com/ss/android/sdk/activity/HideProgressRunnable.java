/*
 * Runnable that calls AuthActivity.hideProgress on whatever thread runs it.
 */
package com.ss.android.sdk.activity;

class HideProgressRunnable implements Runnable {
    final AuthActivity activity;

    HideProgressRunnable(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public void run() {
        this.activity.hideProgress();
    }
}
