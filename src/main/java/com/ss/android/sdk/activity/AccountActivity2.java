/*
 * Hosts the app's discover page as an account screen under the shared title bar. initViews reads
 * the night-mode resource and the use_anim and use_swipe extras before it calls the base
 * initViews, so getTitleBarMode and isSwipeDirectionRight already answer from them during the base
 * setup. The same flags are then passed to the fragment as arguments. Back navigation relaunches
 * the app when this screen is the task's only activity.
 */
package com.ss.android.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.common.util.AppUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;

public class AccountActivity2 extends BaseTitleActivity {
    private boolean allowNightMode = false;
    private boolean useAnim = false;
    private boolean useSwipe = false;

    @Override
    protected void initViews() {
        allowNightMode = this.getResources().getBoolean(R.bool.account2_allow_night_mode);

        Intent intent = getIntent();
        if (intent != null) {
            useAnim = intent.getBooleanExtra("use_anim", false);
            useSwipe = intent.getBooleanExtra("use_swipe", false);
        }

        super.initViews();

        titleText.setText(R.string.ss_account_title);

        Fragment f = BaseAppData.getAppData().createDiscoverFragment();
        Bundle b = new Bundle();
        b.putBoolean("use_anim", useAnim);
        b.putBoolean("use_swipe", useSwipe);
        f.setArguments(b);

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, f, "account_fragment");
        ft.commit();
    }

    /**
     * Called by the account fragment once its views exist: the title bar, which the fragment's
     * screen shares, is shown from then on.
     */
    public void onAccountFragmentReady() {
        showTitleBar();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected int getTitleBarMode() {
        // Returns 2 when the account2_allow_night_mode resource is true, otherwise 1.
        return allowNightMode ? 2 : 1;
    }

    @Override
    protected boolean isSwipeDirectionRight() {
        return useSwipe;
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            Intent intent = null;
            // When this is the task root, finishing would leave the task empty, so the app's
            // launch intent is fetched before finish and started after it.
            if (isTaskRoot()) {
                intent = AppUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (intent != null) {
                this.startActivity(intent);
            } else if (useAnim || useSwipe) {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }
}
