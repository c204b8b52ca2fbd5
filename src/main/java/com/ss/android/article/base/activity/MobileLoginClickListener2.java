package com.ss.android.article.base.activity;

import android.view.View;

class MobileLoginClickListener2 implements View.OnClickListener {

    final MobileLoginFragment fragment;

    MobileLoginClickListener2(MobileLoginFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // The number is copied into flowState only after validation, so flowState never holds a
        // rejected value.
        if (fragment.mobileValidator.validate()) {
            fragment.hideKeyboard(fragment.mobileInput);
            fragment.flowState.mobile = fragment.mobileInput.getText().toString();
            fragment.showProgress();
            // A null captcha marks a first attempt; a captcha retry goes through handleAction.
            fragment.presenter.login(fragment.handler, fragment.flowState.mobile,
                    fragment.passwordInput.getText().toString(), null);
        }
    }

}
