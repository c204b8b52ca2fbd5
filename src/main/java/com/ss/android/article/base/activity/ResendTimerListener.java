/*
 * Drives the resend button from the countdown: while seconds remain it shows the count and stays
 * disabled, and at zero or below it shows the plain label and is enabled again. A tick of 30 shows
 * 30; a tick of 0 re-enables it.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CountdownListener;

class ResendTimerListener implements CountdownListener {
    
    final MobilePasswordBaseFragment fragment;
    
    ResendTimerListener(MobilePasswordBaseFragment f) {
        fragment = f;
    }

    @Override
    public void onTick(long leftSeconds) {
        if (leftSeconds > 0) {
            fragment.resendButton.setText(fragment.getString(
                    R.string.resend_info_time, leftSeconds));
            fragment.resendButton.setEnabled(false);
        } else {
            fragment.resendButton.setText(R.string.resend_info);
            fragment.resendButton.setEnabled(true);
        }
    }
}
