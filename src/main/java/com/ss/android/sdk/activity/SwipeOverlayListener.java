/*
 * Turns swipes on the title activity's overlay into back presses. A right swipe goes back when
 * isSwipeDirectionRight is true, a left swipe when it is false, and neither when swipe-back is
 * disabled. Each method returns true only when it triggered the back press.
 */
package com.ss.android.sdk.activity;

import com.ss.android.common.ui.view.OnSwipeListener;

class SwipeOverlayListener implements OnSwipeListener {
    final BaseTitleActivity host;

    SwipeOverlayListener(BaseTitleActivity baseTitleActivity) {
        this.host = baseTitleActivity;
    }

    @Override
    public boolean onSwipeRight() {
        if (!this.host.isSwipeBackEnabled() || !this.host.isSwipeDirectionRight()) {
            return false;
        }
        this.host.onBackPressed();
        return true;
    }

    @Override
    public boolean onSwipeLeft() {
        if (!this.host.isSwipeBackEnabled() || this.host.isSwipeDirectionRight()) {
            return false;
        }
        this.host.onBackPressed();
        return true;
    }
}
