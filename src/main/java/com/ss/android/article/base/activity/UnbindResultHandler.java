/*
 * Handles the reply to an account unbind request for the settings fragment. While the fragment's
 * view and activity are still present it refreshes the session, then shows a success toast for
 * message code 10 and a failure toast for any other code.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.os.Message;

import com.ss.android.article.base.R;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.SpipeData;

class UnbindResultHandler implements HandlerCallback {
    final AccountSettingsFragment fragment;

    UnbindResultHandler(AccountSettingsFragment accountSettingsFragment) {
        this.fragment = accountSettingsFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies that arrive after the view is gone are dropped, and so is the session refresh.
        if (this.fragment.isViewValid() && this.fragment.getActivity() != null) {
            SpipeData.getInstance().refreshSession((Context) this.fragment.getActivity());
            if (msg.what == 10) {
                ViewUtils.showToast(this.fragment.getActivity(), R.string.unbind_success);
            } else {
                ViewUtils.showToast(this.fragment.getActivity(), R.string.ss_unbind_fail_unknown);
            }
        }
    }
}
