/*
 * Positive button of the already-registered dialog: shows MobileLoginFragment with the register
 * screen's pageState.mobile as "mobile" and the secondary state. Unlike GoLoginClickListener, it
 * does not read the typed field.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

import com.ss.android.article.base.app.FragmentBuilderFactory;

class RegisteredDialogClickListener implements DialogInterface.OnClickListener {

    final MobileRegisterFragment fragment;

    RegisteredDialogClickListener(MobileRegisterFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showFragmentWithState(FragmentBuilderFactory.newBuilder(MobileLoginFragment.class)
                .putArgument("mobile", fragment.pageState.mobile)
                .build(), fragment.getSecondaryState());
    }
}
