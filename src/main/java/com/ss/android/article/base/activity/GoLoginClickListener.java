/*
 * Switches from registration to login: logs the click, hides the keyboard and shows
 * MobileLoginFragment with the typed number as its "mobile" argument, paired with the secondary
 * state, the same one MobileLoginFragment.createState returns.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.FragmentBuilderFactory;

class GoLoginClickListener implements View.OnClickListener {

    final MobileRegisterFragment fragment;

    GoLoginClickListener(MobileRegisterFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View arg0) {
        fragment.tracker.trackEvent(fragment.getActivity(), "click_login");
        fragment.hideKeyboard(fragment.mobileInput);
        fragment.showFragmentWithState(FragmentBuilderFactory.newBuilder(MobileLoginFragment.class)
                .putArgument("mobile", fragment.mobileInput.getText().toString())
                .build(), fragment.getSecondaryState());
    }
}
