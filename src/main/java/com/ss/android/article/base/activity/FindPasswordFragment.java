/*
 * First step of password recovery: reuses the AccountFlowFragment screen, retitles it, hides the
 * agreement row and names ResetPasswordFragment as the next step. Its handler adds analytics for
 * SMS-code replies and then passes each accepted message to the parent; anything failing
 * isAuthMessage is dropped here.
 */
package com.ss.android.article.base.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.SendSmsCodeParams;

public class FindPasswordFragment extends AccountFlowFragment {

    @Override
    public void handleMessage(Message msg) {
        if (!isAuthMessage(msg)) return;

        dismissProgress();

        if (msg.obj instanceof SendSmsCodeParams) {
            // Only what == 10 records the success event; any other code on an SMS-code reply
            // counts as an error.
            if (msg.what == 10) {
                tracker.trackEvent(getActivity(), "find_password_next");
            } else {
                tracker.trackEvent(getActivity(), "find_password_next_error");
            }
        }

        super.handleMessage(msg);
    }

    @Override
    protected PresenterBase createState() {
        return getTertiaryState();
    }

    @Override
    protected int getActionType() {
        return 4;
    }

    @Override
    protected Fragment createNextFragment() {
        return new ResetPasswordFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleView.setText(R.string.find_password);

        agreementLayout.setVisibility(View.GONE);
	}
}
