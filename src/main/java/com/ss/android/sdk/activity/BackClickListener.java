/*
 * Click listener for the title bar back button; it forwards to BaseTitleActivity.onBackClick,
 * which calls onBackPressed.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseTitleActivity host;

    BackClickListener(BaseTitleActivity baseTitleActivity) {
        this.host = baseTitleActivity;
    }

    @Override
    public void onClick(View v) {
        this.host.onBackClick();
    }
}
