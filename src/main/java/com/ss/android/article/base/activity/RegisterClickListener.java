/*
 * Switches from login to registration: logs the click, hides the keyboard and shows
 * MobileRegisterFragment with the typed number as "mobile", paired with the primary state, the one
 * MobileRegisterFragment.createState returns.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.FragmentBuilderFactory;

class RegisterClickListener implements View.OnClickListener {

    final MobileLoginFragment fragment;

    RegisterClickListener(MobileLoginFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View arg0) {
        fragment.tracker.trackEvent(fragment.getActivity(), "click_register");
        fragment.hideKeyboard(fragment.mobileInput);
        fragment.showFragmentWithState(FragmentBuilderFactory.newBuilder(MobileRegisterFragment.class)
                .putArgument("mobile", fragment.mobileInput.getText().toString())
                .build(), fragment.getPrimaryState());
    }
}
