/*
 * Second step of password recovery after FindPasswordFragment: submits the SMS code with a new
 * password through mobileRegister and resends codes with type 5. A successful MobileRegisterParams
 * result shows a confirmation toast, remembers the number, hands the user to SpipeData and
 * finishes the host with RESULT_OK.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.os.Message;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.app.ApiParams;
import com.ss.android.article.base.app.MobileRegisterParams;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.SpipeData;

public class ResetPasswordFragment extends ResetBaseFragment {

    @Override
    public void handleMessage(Message msg) {
        if (!isAuthMessage(msg)) return;

        // Tracking only; every accepted message continues to the parent handler.
        if (msg.obj instanceof MobileRegisterParams) {
            if (msg.what == 10) {
                tracker.trackEvent(getActivity(), "reset_password_next");
            } else {
                tracker.trackEvent(getActivity(), "reset_password_next_error");
            }
        }

        super.handleMessage(msg);
    }

    @Override
    protected void handleResult(ApiParams result) {
        // Other result types are ignored here.
        if (result instanceof MobileRegisterParams) {
            ViewUtils.showToast(getActivity(), R.string.change_password_success);

            ArticleAppData settings = ArticleAppData.getAppData();
            settings.setLastLoginMobile(pageState.mobile);

            SpipeData spipeData = SpipeData.getInstance();
            spipeData.handleLoginResult(
                    Message.obtain(loadHelper, 1001,
                            ((MobileRegisterParams) result).user));

            // The cast requires the host to be a MobileActivity.
            MobileActivity activity = (MobileActivity) getActivity();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    protected void sendCodeWithPassword(String code, String password, String captcha) {
        // The number comes from pageState; only the code, new password and optional captcha come
        // from the caller.
        authHelper.mobileRegister(loadHelper, pageState.mobile, code, password, captcha);
    }

    @Override
    protected void sendCode(String captcha) {
        tracker.trackEvent(getActivity(), "reset_password_retry");
        authHelper.sendSmsCode(loadHelper, pageState.mobile, captcha,
                5);
    }
}
