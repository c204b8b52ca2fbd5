/*
 * Shows the third-party login platforms and closes the host activity once an account is bound.
 * onActivityCreated builds a PlatformAdapter, loads the platforms, takes its SpipeData and
 * registers the fragment as a login listener. onResume and onStatus rely on that setup: both
 * refresh the platform views and call finishIfNeeded once any platform is bound. A login result
 * for request 1001 can also start a follow-up auth screen and finish the host.
 */
package com.ss.android.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.CommentHost;
import com.ss.android.sdk.PlatformAdapter;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.model.Platform;

public class BaseLoginFragment extends BaseFragment2 implements CommentHost {
    protected PlatformAdapter loginManager;
    protected SpipeData authService;
    protected Platform[] platformItems;
    protected Context activityContext;
    protected boolean checkFirstAuth = false;
    protected boolean authStarted = false;

    protected void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * When confirmed is true the host is finished outright; otherwise it is finished only if it is
     * a BaseActivity reporting isActive(). A host that is already finishing is left alone.
     */
    protected void finishIfNeeded(boolean confirmed) {
        Activity activity = getActivity();
        if (activity != null) {
            boolean shouldFinish = confirmed;
            if (!shouldFinish) {
                if ((activity instanceof BaseActivity) && ((BaseActivity) activity).isActive()) {
                    shouldFinish = true;
                } else {
                    shouldFinish = false;
                }
            }
            if (shouldFinish && !activity.isFinishing()) {
                finishActivity(activity);
            }
        }
    }

    @Override
    public int getPlatformItemLayoutId() {
        return R.layout.ss_platform_item3;
    }

    protected int getLayoutRes() {
        return R.layout.ss_login_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The flag defaults to false, so without this argument a login result never starts the
            // follow-up auth screen.
            this.checkFirstAuth = args.getBoolean("check_first_auth", false);
        }
        this.activityContext = getActivity();
        LayoutInflater inflater = LayoutInflater.from(this.activityContext);
        // The fragment is passed as both listener arguments; platforms are loaded before the
        // manager and the platform list are read below.
        this.loginManager = new PlatformAdapter(this.activityContext, this, this, inflater);
        this.loginManager.setTintEnabled(false);
        this.loginManager.loadPlatforms();
        this.authService = this.loginManager.getPlatformManager();
        this.authService.addLoginListener(this);
        this.platformItems = this.loginManager.getPlatforms();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.loginManager.refreshViews();
        if (this.authService.hasBoundPlatform()) {
            // Passing true finishes the host even when it is not an active BaseActivity.
            finishIfNeeded(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            Activity activity = getActivity();
            // Every result for 1001 stops here and never reaches super, including results that
            // arrive after the view is gone or that are not OK.
            if (isViewValid() && activity != null) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int skip = data.getIntExtra("auth_ext_value", 0);
                    // All three conditions must hold: for example, a missing extra reads as 0, so
                    // nothing is started.
                    if (this.authService.isLoggedIn() && skip > 0 && this.checkFirstAuth) {
                        Intent it = this.authService.createAuthIntent(activity, skip);
                        if (it != null) {
                            startActivity(it);
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                            // authStarted is set only after the follow-up screen started and the
                            // host was finished; a null intent leaves it false.
                            this.authStarted = true;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onStatus(boolean succeeded, int itemId) {
        if (isViewValid()) {
            this.loginManager.refreshViews();
            if (this.authService.hasBoundPlatform()) {
                // Unlike onResume, a status callback finishes the host only while it is an active
                // BaseActivity.
                finishIfNeeded(false);
            }
        }
    }
}
