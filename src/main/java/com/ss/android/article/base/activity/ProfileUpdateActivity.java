package com.ss.android.article.base.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.app.UpdateCounterLoader;
import com.ss.android.article.base.app.UpdateItemManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.ProfileCallback;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.app.UpdateCounterHelper;

import java.lang.ref.WeakReference;

/**
 * Update-tab screen: a badge for unread messages, a login banner for logged-out users, and an
 * update list fragment of type 0.
 */
public class ProfileUpdateActivity extends BaseTitleActivity
implements LoginStateListener {

    private SpipeData accountManager;
    private ImageView addFriendsButton;

    ArticleAppData settings;

    private int unreadCount = 0;

    /**
     * 显示计数UI组件
     */
    private TextView badgeView;

    private UpdateCounterHelper badgeCounter;

    private ProfileCallback badgeListener;
    private ProfileCallback loginStateListener;
    private UpdateCounterLoader loginStateNotifier;

	View loginTipView;

	private ImageView tipCloseButton;

	private View tipTextLayout;
	private TextView tipLoginButton;
	private TextView tipText;

	boolean loginTipPending = false;

    /**
     * Shows the login banner once: showing it clears the setting, so later calls keep it hidden
     * even while logged out.
     */
    private void updateLoginTip() {
    	if (accountManager.isLoggedIn() || !settings.isLoginTipEnabled()) {
    		loginTipView.setVisibility(View.GONE);
    	} else {
    		loginTipView.setVisibility(View.VISIBLE);
    		settings.updateLoginTipTime(false);
    	}
    }

	WeakReference updateFragmentRef;

    /**
     * 刷新未读消息数
     */
    final void refreshUnreadCount()
    {
        // Callbacks can arrive after the activity is no longer active or before initViews has set
        // these fields; both cases skip the refresh.
        if (isActive() && accountManager != null && badgeCounter != null)
        {
            unreadCount = badgeCounter.getState();
            // A negative count from the counter is treated as no unread messages.
            if (unreadCount < 0)
                unreadCount = 0;
            updateBadgeView();
        }
    }

    /**
     * 根据未读消息数更新计数UI组件显示
     */
    private void updateBadgeView()
    {
        // Caps the badge at two digits, so 150 unread shows "99" and 0 hides the badge.
        int count = unreadCount > 99 ? 99 : unreadCount;
        if (count > 0)
        {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(count));
        }
        else
        {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        // The login listener is added here and removed in onDestroy, so it lasts exactly as long
        // as the activity.
        accountManager = SpipeData.getInstance();
        settings = ArticleAppData.getAppData();
        accountManager.addLoginListener(this);
        titleText.setText(R.string.update_title);

        // 初始化badgeView
        badgeView = (TextView)findViewById(R.id.update_number);

		addFriendsButton = (ImageView) findViewById(R.id.add_friends);

		addFriendsButton.setOnClickListener(new AddFriendClickListener(this));

		loginTipView = findViewById(R.id.show_login_tip);
		tipTextLayout = findViewById(R.id.tip_text_layout);
		tipCloseButton = (ImageView) findViewById(R.id.tip_close_btn);
		tipLoginButton = (TextView) findViewById(R.id.tip_login_btn);
		tipText = (TextView) findViewById(R.id.tip_text);

		tipCloseButton.setOnClickListener(new LoginTipCloseListener(this));

		tipLoginButton.setOnClickListener(new LoginTipClickListener(this));

		// Runs after every tip view is looked up, because updateLoginTip reads loginTipView.
		updateLoginTip();

		loginStateNotifier = UpdateItemManager.getCounterLoader(this, 0);
		loginStateListener = new ProfileUpdateListener(this);
		loginStateNotifier.addListener(loginStateListener);

        badgeCounter = UpdateItemManager.getCounterLoader(this, 1);

        badgeListener = new ProfileSyncListener(this);
		badgeCounter.addListener(badgeListener);

        // Needs badgeCounter to be set first; otherwise refreshUnreadCount silently does nothing.
        refreshUnreadCount();

		UpdateListFragment fragment = new UpdateListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		fragment.setArguments(bundle);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content, fragment);
		ft.commit();

		// Held weakly so this reference does not keep the fragment alive after the fragment
		// manager drops it.
		updateFragmentRef = new WeakReference(fragment);

		titleText.setOnClickListener(new WeakRefClickListener(this));
    }

	@Override
	public void onStatus(boolean success, int code) {
		if (isActive()) {
			updateLoginTip();

			// Logs only the first successful login after the pending flag was set, then clears the
			// flag so a later login is not counted again.
			if (success && loginTipPending) {
				loginTipPending = false;
				EventLogger.onEvent(this, "update_tab", "login_tip_banner_success");
			}
		}
	}

	@Override
	protected int getLayoutResId()
    {
		return R.layout.profile_update_activity;
	}

	@Override
	protected int getWindowBgColor()
    {
		return R.color.update_activity_bg;
	}

	@Override
	protected int getWindowBgColorNight()
    {
		return R.color.update_activity_bg_night;
	}

	@Override
	protected void applyTheme() {
		super.applyTheme();

		Resources res = getResources();

		ViewUtils.setBackgroundResource(tipTextLayout,
				ThemeUtils.getThemeResource(R.color.login_tip_bg, nightMode));
		tipText.setTextColor(res.getColor(ThemeUtils.getThemeResource(
				R.color.login_tip_text_color, nightMode)));
		tipLoginButton.setTextColor(res.getColor(ThemeUtils.getThemeResource(
				R.color.login_tip_btn_color, nightMode)));
		tipCloseButton.setImageResource(ThemeUtils.getThemeResource(
				R.drawable.tip_close_icon, nightMode));
		ViewUtils.setBackgroundResource(tipLoginButton,
				ThemeUtils.getThemeResource(R.drawable.tip_login_btn, nightMode));
		ViewUtils.setBackgroundResource(badgeView,
				ThemeUtils.getThemeResource(R.drawable.badge_titlebar, nightMode));
		addFriendsButton.setImageResource(ThemeUtils.getThemeResource(
				R.drawable.add_friend_title_btn_night, nightMode));
	}

	public void doNothing() {
	}

	@Override
	public void onBackPressed() {
       // When this is the task root, the launch intent is started after finishing so that Back
       // leads into the app instead of out of it; otherwise the usual slide-out animation plays.
       if(!isFinishing())
       {
           Intent intent = null;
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
		if (accountManager != null)
			accountManager.removeLoginListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume because the login state can change while another screen is in
		// front.
		if (accountManager.isLoggedIn())
			addFriendsButton.setVisibility(View.VISIBLE);
		else
			addFriendsButton.setVisibility(View.GONE);
	}
}
