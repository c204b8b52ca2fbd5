/*
 * Resend button handler: disables the button at once, so it stays off until the countdown listener
 * enables it again, then asks the fragment for a new code without a captcha.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class PasswordResendClickListener implements View.OnClickListener {
    
    final MobilePasswordBaseFragment fragment;
    
    PasswordResendClickListener(MobilePasswordBaseFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.resendButton.setEnabled(false);
        fragment.requestCode(null);
    }

}
