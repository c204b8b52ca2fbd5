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

/**
 * First registration step: enter the number and request an SMS code. Flow type 1 and the next
 * screen, RegisterLoginFragment, tie it to the register flow.
 */
public class MobileRegisterFragment extends AccountFlowFragment {

    @Override
    public void handleMessage(Message msg) {
        if (!checkMessage(msg)) return;

        hideProgress();

        if (msg.obj instanceof SendSmsCodeParams) {
            if (msg.what == 10) {
                statsLogger.logEvent(getActivity(), "register_next");
            } else {
                statsLogger.logEvent(getActivity(), "register_next_error");
            }
        }

        // Every message that passes checkMessage is assumed to carry an ApiParams.
        ApiParams result = (ApiParams) msg.obj;

        // error 1001: the mobile number is already registered, offer to log in instead
        if (msg.what == 11 &&
                result.errorCode == 1001) {

            ArticleAppData settings = ArticleAppData.getAppData();

            AlertDialog.Builder builder = settings
                    .createLoginDialogBuilder(getActivity());
            builder.setMessage(getString(
                    R.string.mobile_registered, ((SendSmsCodeParams) result).mobile));
            builder.setPositiveButton(R.string.goto_login,
                    new RegisteredDialogClickListener(this));
            // A null listener lets the dialog just close on cancel.
            builder.setNegativeButton(R.string.cancel,
                    null);
            builder.show();

            return;
        }

        super.handleMessage(msg);
    }

    @Override
    protected PresenterBase createPresenter() {
        return createRegisterPresenter();
    }

    @Override
    protected int getFlowType() {
        // Also returned as the flow_type extra when registration finishes.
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

        hintView.setVisibility(View.VISIBLE);
        loginLinkButton.setText(R.string.btn_login);
        loginLinkButton.setVisibility(View.VISIBLE);
        loginLinkButton.setOnClickListener(new GoLoginClickListener(this));
	}
}
