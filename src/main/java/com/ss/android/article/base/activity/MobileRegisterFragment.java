/*
 * First step of registration by mobile number: the AccountFlowFragment screen retitled, with the
 * agreement row and a login link shown, and RegisterLoginFragment as the next step. handleMessage
 * tracks SMS-code replies and turns the already-registered error into a dialog leading to login;
 * every other accepted message goes to the parent.
 */
package com.ss.android.article.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.app.ApiParams;
import com.ss.android.article.base.app.SendSmsCodeParams;

public class MobileRegisterFragment extends AccountFlowFragment {

    @Override
    public void handleMessage(Message msg) {
        if (!isAuthMessage(msg)) return;

        dismissProgress();

        if (msg.obj instanceof SendSmsCodeParams) {
            if (msg.what == 10) {
                tracker.trackEvent(getActivity(), "register_next");
            } else {
                tracker.trackEvent(getActivity(), "register_next_error");
            }
        }

        // Casts every accepted message's payload to ApiParams, and the dialog below casts an
        // error-1001 reply to SendSmsCodeParams; other payloads throw ClassCastException.
        ApiParams result = (ApiParams) msg.obj;

        // error 1001: the mobile number is already registered, offer to log in instead
        if (msg.what == 11 &&
                result.errorCode == 1001) {

            ArticleAppData settings = ArticleAppData.getAppData();

            AlertDialog.Builder builder = settings
                    .createLoginDialogBuilder(getActivity());
            builder.setMessage(getString(
                    R.string.mobile_registered, ((SendSmsCodeParams) result).mobile));
            // The positive button opens MobileLoginFragment with pageState.mobile; the null
            // negative listener leaves the dialog's default dismissal.
            builder.setPositiveButton(R.string.goto_login,
                    new RegisteredDialogClickListener(this));
            builder.setNegativeButton(R.string.cancel,
                    null);
            builder.show();

            // Returning skips the parent handler, so this error is reported only through the
            // dialog.
            return;
        }

        super.handleMessage(msg);
    }

    @Override
    protected PresenterBase createState() {
        return getPrimaryState();
    }

    @Override
    protected int getActionType() {
        return 1;
    }

    @Override
    protected Fragment createNextFragment() {
        return new RegisterLoginFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleView.setText(R.string.register_by_mobile_title);

        agreementLayout.setVisibility(View.VISIBLE);
        rightText.setText(R.string.btn_login);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new GoLoginClickListener(this));
	}
}
