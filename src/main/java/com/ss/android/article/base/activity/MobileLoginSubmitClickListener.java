package com.ss.android.article.base.activity;

import android.view.View;

class MobileLoginSubmitClickListener implements View.OnClickListener {

    final MobileLoginFragment fragment;

    MobileLoginSubmitClickListener(MobileLoginFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // The number is copied into pageState only after validation, so pageState never holds a
        // rejected value.
        if (fragment.mobileValidator.validate()) {
            fragment.hideKeyboard(fragment.mobileInput);
            fragment.pageState.mobile = fragment.mobileInput.getText().toString();
            fragment.showProgress();
            // A null captcha marks a first attempt; a captcha retry goes through handleAction.
            fragment.authHelper.mobilePasswordLogin(fragment.loadHelper, fragment.pageState.mobile,
                    fragment.passwordInput.getText().toString(), null);
        }
    }

}
