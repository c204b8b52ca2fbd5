/*
 * Hosts the phone-number screens in one activity that swaps fragments inside a single container.
 * Every static launcher starts it through ActivityStarter with an int "flow_type" extra of 1, 2, 3
 * or 4. initViews reads that extra once to pick the first fragment, and flow 3 also fills
 * resendState from the "resend_time" extra. Later screens come through showFragmentWithBackStack,
 * and back presses pop those entries before the activity itself finishes. isLoginFlow tests any
 * intent for flow_type 1.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ActivityStarter;
import com.ss.android.article.base.app.ActivityUtils;
import com.ss.android.sdk.model.Platform;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.app.ThemeUtils;

/**
 *
 * 承载手机注册、登录、修改密码等各种手机相关功能的Activity，
 * 内部是一系列Fragment.
 *
 * 调用MobileActivity的约定：
 * 1. 通过任何一个static launchXXXFromXXX() 来进入；
 * 2. Activity结果通过isLoginFlow()可判断是否为手机登录流程；
 */
public class MobileActivity extends BaseTitleActivity {
    /**
     * Uses flow 1. initViews shows MobileRegisterFragment for it, and it is the only value
     * isLoginFlow accepts.
     */
    public static void launchFromActivity(Activity activity, int requestCode) {
        launchActivityWithFlow(activity, requestCode, 1);
    }

    public static void launchFromFragment(Fragment fragment, int requestCode) {
       launchFragmentWithFlow(fragment, requestCode, 1);
    }

    /**
     * Shared by the activity-side launchers: the flow number travels as the "flow_type" extra, and
     * requestCode is set on the start.
     */
    private static void launchActivityWithFlow(Activity activity, int requestCode, int flow) {
        ActivityStarter.from(activity)
                .setTargetClass(MobileActivity.class)
                .putInt("flow_type", flow)
                .setRequestCode(requestCode)
                .startWithTransition();
    }

    /**
     * Same chain as launchActivityWithFlow, but started from a fragment.
     */
    private static void launchFragmentWithFlow(Fragment fragment, int requestCode, int flow) {
        ActivityStarter.from(fragment)
                .setTargetClass(MobileActivity.class)
                .putInt("flow_type", flow)
                .setRequestCode(requestCode)
                .startWithTransition();
    }

    /**
     * Uses flow 2, which initViews maps to MobileLoginFragment; 2 is also the value initViews uses
     * when the extra is missing.
     */
    public static void launchRegisterFromFragment(Fragment fragment, int requestCode) {
        launchFragmentWithFlow(fragment, requestCode, 2);
    }

    /**
     * Uses flow 4, which initViews maps to BindMobileFragment.
     */
    public static void launchResetFromFragment(Fragment fragment, int requestCode) {
        launchFragmentWithFlow(fragment, requestCode, 4);
    }

    /**
     * Flow 3 is the only launcher that also passes "resend_time". initViews copies it into
     * resendState.retryTime and uses 60 when it is absent.
     */
    public static void launchResendFromFragment(Fragment fragment, int resendTime, int requestCode) {
        ActivityStarter.from(fragment)
                .setTargetClass(MobileActivity.class)
                .putInt("flow_type", 3)
                .putInt("resend_time", resendTime)
                .setRequestCode(requestCode)
                .startWithTransition();
    }

    /**
     * A null intent gives false. An intent without the extra also gives false, because the missing
     * value reads as 0.
     */
    public static boolean isLoginFlow(Intent data) {
        return data != null && data.getIntExtra("flow_type", 0) == 1;
    }

    /**
     * Per-flow state objects. In this class only resendState is written, in initViews for flow 3.
     */
    PresenterBase loginState = new PresenterBase();
    PresenterBase registerState = new PresenterBase();
    PresenterBase resendState = new PresenterBase();

    private void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mobile_activity;
    }

    @Override
    public void onBackPressed() {
        // With no stacked entries, the fragment on screen is the first one added, which never goes
        // on the back stack, so back leaves the activity. Otherwise back returns to the previous
        // screen.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            ActivityUtils.finishWithTransition(this, true, true);
        } else {
            popFragment();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        getWindow().setBackgroundDrawableResource(ThemeUtils.getThemedResId(
                R.color.update_activity_bg, ArticleAppData.getAppData().isNightModeToggled()));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A missing extra falls back to 2. Any value outside 1 to 4 finishes the activity without
        // showing a fragment.
        int did = getIntent().getIntExtra("flow_type", 2);

        if (did == 1) {
            showFragment(new MobileRegisterFragment());
        } else if (did == 2) {
            showFragment(new MobileLoginFragment());
        } else if (did == 3) {
            // Stamps the send time, the retry interval (60 when "resend_time" is absent) and the
            // mobile screen name before ChangePasswordFragment is shown.
            resendState.sendTime = System.currentTimeMillis();
            resendState.retryTime = getIntent().getIntExtra("resend_time", 60);
            resendState.mobile = Platform.MOBILE.platformScreenName;
            showFragment(new ChangePasswordFragment());
        } else if (did == 4) {
            showFragment(new BindMobileFragment());
        } else {
            finish();
        }
    }

    /**
     * Always passes forceBack as false, so after the first fragment each call replaces the screen
     * and pushes a back-stack entry.
     */
    public void showFragment(Fragment fragment) {
        showFragmentWithBackStack(fragment, false);
    }

    public void showFragmentWithBackStack(Fragment fragment, boolean forceBack) {
        // The first fragment is added without a back-stack entry, which is why onBackPressed
        // finishes the activity once the stack is empty.
        if (null == getSupportFragmentManager().getFragments() || getSupportFragmentManager().getFragments().isEmpty()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        } else {
            // When forceBack is set and an entry exists, the given fragment is ignored and the
            // previous screen is restored. When the stack is empty, it falls through to a normal
            // replace.
            if (forceBack && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                popFragment();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The four animations are enter and exit on push, then enter and exit when the
                // entry is popped.
                transaction.setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right);
                transaction.replace(R.id.fragment_container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }
}
