/*
 * Hosts the app's binding page under the shared title bar. initViews reads check_first_auth,
 * use_anim, use_swipe and tip before the base setup, passes check_first_auth and tip to the page,
 * and logs an auth_enter event. Back navigation relaunches the app when this is the task root,
 * otherwise it finishes with a slide when animation or swipe was requested.
 */
package com.ss.android.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;

public class BindActivity extends BaseTitleActivity {

	private boolean useAnim = false;
	private boolean useSwipe = false;
	
	@Override
	protected void initViews() {
		
		Intent intent = getIntent();

        // tip becomes null when the intent lacks the extra, and it is still put into the bundle.
        String tip = "";
		boolean checkFirstAuth = false;
		if (intent != null) {
			checkFirstAuth = intent.getBooleanExtra("check_first_auth", false);
			useAnim = intent.getBooleanExtra("use_anim", false);
			useSwipe = intent.getBooleanExtra("use_swipe", false);
            tip = intent.getStringExtra("tip");
		}
		super.initViews();

		this.titleText.setText(R.string.ss_bind_title);

		Fragment f = createFragment();
		Bundle b = new Bundle();
		// The key is put only when true, so the page sees an absent key rather than false.
		if (checkFirstAuth) {
			b.putBoolean("check_first_auth", true);
		}
        b.putString("tip", tip);
		f.setArguments(b);

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, f, "login_fragment");
        ft.commit();
        
        EventLogger.onEvent(this, "xiangping", "auth_enter");
	}

	/** The page this screen hosts: the app's account binding page. */
	protected Fragment createFragment() {
		return BaseAppData.getAppData().createMineFragment();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_activity;
	}

	@Override
	protected int getTitleBarMode() {
		// Always mode 2, with no night-mode resource check.
		return 2;
	}

	@Override
	protected boolean isSwipeDirectionRight() {
		return useSwipe;
	}

	@Override
	public void onBackPressed() {
		if(!isFinishing()) {
			Intent intent = null;
			// Finishing the task root would leave the task empty, so the launch intent is fetched
			// first and started after finish.
			if(this.isTaskRoot()) {
				intent = AppUtils.getLaunchIntent(this, this.getPackageName());
			}
			finish();
			if(intent != null) {
				this.startActivity(intent);
			}
			else if(useAnim || useSwipe) {
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		}
	}
}
