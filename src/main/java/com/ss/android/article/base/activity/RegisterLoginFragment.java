/*
 * Last step of registration: the shared password screen titled for registration, with a prompt
 * highlighting pageState.mobile. Submitting sends the number and password through mobileCodeLogin,
 * and resending requests an SMS code with type 2. A successful login hands the user to SpipeData
 * and opens EditProfileActivity with request code 12; coming back from it remembers the number and
 * finishes the host with RESULT_OK and flow_type 1.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.style.ForegroundColorSpan;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.app.ActivityStarter;
import com.ss.android.article.base.app.ApiParams;
import com.ss.android.article.base.app.MobileCodeLoginParams;
import com.ss.android.common.util.SpannableBuilder;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

public class RegisterLoginFragment extends MobilePasswordBaseFragment {

    @Override
    public void handleMessage(Message msg) {
        // Progress is not dismissed here; the base handleMessage does it after the tracking below.
        if (!isAuthMessage(msg)) return;

        if (msg.obj instanceof MobileCodeLoginParams) {
            // Both outcomes are tracked, then the message continues to the base handler, which
            // routes a successful result to handleApiResult.
            if (msg.what == 10) {
                tracker.trackEvent(getActivity(), "register_login");
            } else {
                tracker.trackEvent(getActivity(), "register_login_error");
            }
        }

        super.handleMessage(msg);
    }

    @Override
    protected void handleApiResult(ApiParams result) {
        // Only login results move the flow on; other results reaching here are ignored.
        if (result instanceof MobileCodeLoginParams) {
            SpipeData spipeData = SpipeData.getInstance();
            spipeData.handleLoginResult(
                    Message.obtain(loadHelper, 1001,
                            ((MobileCodeLoginParams) result).user));

            // Request code 12 ties this launch to the check in onActivityResult.
            ActivityStarter.from(this)
                    .setTargetClass(EditProfileActivity.class)
                    .setRequestCode(12)
                    .startWithTransition();
        }
    }

    @Override
    protected void submitCredentials(String password, String captcha) {
        // The number comes from pageState, since this screen has no number field.
        authHelper.mobileCodeLogin(loadHelper, pageState.mobile, password, captcha);
    }

    @Override
    protected void requestCode(String captcha) {
        tracker.trackEvent(getActivity(), "register_retry");
        authHelper.sendSmsCode(loadHelper, pageState.mobile, captcha,
                2);
    }

    @Override
    protected void refreshContent() {
        // Runs after the base recolors its views, then rebuilds the prompt so the highlighted
        // number takes the current night-mode color; onActivityCreated builds the same text.
        super.refreshContent();
        Resources res = getResources();
        int textColor = res.getColor(ThemeUtils.select(R.color.mobile_highlight_text, nightMode));
        promptView.setText(new SpannableBuilder()
                .append(getString(R.string.register_prompt1))
                .setSpan(new ForegroundColorSpan(textColor))
                .append(pageState.mobile)
                .endSpan()
                .append(getString(R.string.register_prompt2))
                .build());
    }

    @Override
    protected PresenterBase createState() {
        // Same state as MobileRegisterFragment.createState returns.
        return getPrimaryState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Resources res = getResources();
        int textColor = res.getColor(ThemeUtils.select(R.color.mobile_highlight_text, nightMode));
        titleView.setText(R.string.register_by_mobile_title);
        promptView.setText(new SpannableBuilder()
                .append(getString(R.string.register_prompt1))
                .setSpan(new ForegroundColorSpan(textColor))
                .append(pageState.mobile)
                .endSpan()
                .append(getString(R.string.register_prompt2))
                .build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // returning from the profile editor ends the register flow
        if (requestCode == 12) {
            // Runs whatever resultCode the profile editor returned, so even a cancelled edit
            // finishes the flow with RESULT_OK.
            ArticleAppData settings = ArticleAppData.getAppData();
            settings.setLastLoginMobile(pageState.mobile);

            MobileActivity activity = (MobileActivity) getActivity();
            Intent intent = new Intent();
            intent.putExtra("flow_type", 1);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
