/*
 * Shows another user's profile in an OtherProfileFragment, with a report action in the title bar
 * and a login tip banner. The fragment gets type 2 and the "user_id" extra as bundle_user_id.
 * initViews must call initSettings before setupViews, because updateLoginTip uses both the account
 * manager and the settings. initSettings registers the activity as a login listener and onDestroy
 * removes it. A successful login hides the tip and, if loginTipPending is set, logs a success
 * event once. applyTheme recolors the tip views for the current night mode.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

import java.lang.ref.WeakReference;

public class SocialOtherProfileActivity extends BaseTitleActivity
implements LoginStateListener
{
	ArticleAppData settings;
	 private SpipeData accountManager;
	long userId;
	/**
	 * Held weakly; if the fragment has been collected, showProfileFragment builds a new one.
	 */
	WeakReference<ProfileFragment> fragmentRef;

	View loginTipView;
	private ImageView tipCloseButton;
	private View tipTextLayout;
	private TextView tipLoginButton;
	private TextView tipText;
	/**
	 * Checked and cleared in onStatus, so at most one success event is logged for each time it is
	 * set.
	 */
	boolean loginTipPending = false;

	/**
	 * Puts the screen name and avatar URL as extras, but this class itself reads only "user_id".
	 */
	public static void launch(Context context, long userId, String userName, String userAvatarUrl)
	{
		Intent intent = new Intent(context, SocialOtherProfileActivity.class);
		intent.putExtra("user_id", userId);
		intent.putExtra("screen_name", userName);
		intent.putExtra("avatar_url", userAvatarUrl);
		context.startActivity(intent);
	}

	private void setupViews() {
		Intent medium = getIntent();
        // The id must be set before showProfileFragment builds the arguments; a missing extra
        // gives 0.
        if (medium != null)
            userId = medium.getLongExtra("user_id", 0L);
        showProfileFragment();

        titleText.setText(R.string.social_profile_title);
        backButton.setOnClickListener(new OtherProfileBackClickListener(this));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.social_report);
        rightText.setOnClickListener(new ReportMenuClickListener(this));

		loginTipView = findViewById(R.id.show_login_tip);
		tipTextLayout = findViewById(R.id.tip_text_layout);
		tipCloseButton = (ImageView) findViewById(R.id.tip_close_btn);
		tipLoginButton = (TextView) findViewById(R.id.tip_login_btn);
		tipText = (TextView) findViewById(R.id.tip_text);

		tipCloseButton.setOnClickListener(new OtherTipCloseClickListener(this));

		tipLoginButton.setOnClickListener(new OtherTipLoginClickListener(this));

		// Runs after the tip views are found, since it changes loginTipView's visibility.
		updateLoginTip();

        titleText.setOnClickListener(new OtherTitleClickListener(this));
	}

	private void initSettings()
    {
        settings = ArticleAppData.getAppData();
        accountManager = SpipeData.getInstance();
        accountManager.addLoginListener(this);
    }

    private void updateLoginTip() {
    	// The tip is hidden when the user is logged in or tips are off. Otherwise it is shown, and
    	// the tip time is updated each time this runs.
    	if (accountManager.isLoggedIn() || !settings.isLoginTipEnabled()) {
    		loginTipView.setVisibility(View.GONE);
    	} else {
    		loginTipView.setVisibility(View.VISIBLE);
    		settings.updateLoginTipTime(false);
    	}
    }

	private void showProfileFragment(){
		FragmentTransaction transaction = SocialOtherProfileActivity.this.getSupportFragmentManager().beginTransaction();
		ProfileFragment fragment;
		if (fragmentRef != null)
			fragment = fragmentRef.get();
		else
			fragment = null;
		// A new fragment is created when none was made yet or the weak reference was cleared.
		if (fragment == null){
			fragment = new OtherProfileFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			bundle.putLong("bundle_user_id", userId);
			fragment.setArguments(bundle);
			transaction.replace(R.id.container_layout, fragment);
			fragmentRef = new WeakReference(fragment);
		}
		transaction.show(fragment);
		transaction.commit();
	}

	@Override
	protected void initViews() {
		super.initViews();
		initSettings();
		setupViews();
	}

	protected void trackLoginEvent(String actionStr) {
		EventLogger.onEvent(this, "profile", actionStr);
	}

	@Override
	public void onStatus(boolean success, int code) {
		// Only successful logins while the activity is active matter; the code argument is not
		// used.
		if (isActive() && success) {
			loginTipView.setVisibility(View.GONE);
			if (loginTipPending) {
				loginTipPending = false;
				trackLoginEvent("login_tip_banner_success");
			}
		}
	}

	@Override
	protected int getLayoutResId()
    {
		return R.layout.profile_activity;
	}

	@Override
	protected int getWindowBgColor()
    {
		return R.color.activity_bg_color;
	}

	@Override
	protected int getWindowBgColorNight()
    {
		return R.color.activity_bg_color_night;
	}

	@Override
	protected void applyTheme() {
		super.applyTheme();

		Resources res = getResources();

		ViewUtils.setBackgroundResource(tipTextLayout, ThemeUtils.getThemeResource(R.color.login_tip_bg, nightMode));
		tipText.setTextColor(res.getColor(ThemeUtils.getThemeResource(R.color.login_tip_text_color, nightMode)));
		tipLoginButton.setTextColor(res.getColor(ThemeUtils.getThemeResource(R.color.login_tip_btn_color, nightMode)));
		tipCloseButton.setImageResource(ThemeUtils.getThemeResource(R.drawable.tip_close_icon, nightMode));
		ViewUtils.setBackgroundResource(tipLoginButton, ThemeUtils.getThemeResource(R.drawable.tip_login_btn, nightMode));
	}

	@Override
	public void onBackPressed() {
		// A second back press while finishing does nothing.
		if(!isFinishing())
		{
			Intent intent = null;
			// From the task root, finishing is followed by starting the app's launch intent;
			// otherwise the slide-out-right animation plays.
			if(isTaskRoot())
			{
				intent = AppUtils.getLaunchIntent(this, getPackageName());
			}
			finish();
			if(intent != null)
			{
				startActivity(intent);
			}else
			{
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// accountManager is null if initSettings never ran, so removal is skipped in that case.
		if (accountManager != null)
			accountManager.removeLoginListener(this);
	}

}
