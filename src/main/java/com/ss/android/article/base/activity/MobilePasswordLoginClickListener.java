/*
 * Submit handler for the password screens: if the password passes its validator it hides the
 * keyboard, shows progress and calls submitCredentials with no captcha; otherwise it only records
 * an analytics event.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class MobilePasswordLoginClickListener implements View.OnClickListener {

    final MobilePasswordBaseFragment fragment;

    MobilePasswordLoginClickListener(MobilePasswordBaseFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View arg0) {
        if (fragment.passwordValidator.validate()) {
            fragment.hideKeyboard(fragment.passwordInput);
            fragment.showProgress();
            fragment.submitCredentials(fragment.passwordInput.getText().toString(), null);
        } else
            fragment.tracker.trackEvent(fragment.getActivity(), "register_login_none");
    }
}
