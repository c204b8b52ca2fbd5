/*
 * Handles the forgot-password link on the login screen: logs the click, hides the keyboard and
 * opens FindPasswordFragment with whatever is typed in the mobile field as its "mobile" argument,
 * even an empty or unvalidated value.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.FragmentBuilderFactory;

class ForgetPasswordClickListener implements View.OnClickListener {

    final MobileLoginFragment fragment;

    ForgetPasswordClickListener(MobileLoginFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.tracker.trackEvent(fragment.getActivity(), "forget_password");
        fragment.hideKeyboard(fragment.mobileInput);
        fragment.showFragment(FragmentBuilderFactory.newBuilder(FindPasswordFragment.class)
                .putArgument("mobile", fragment.mobileInput.getText().toString())
                .build());
    }

}
