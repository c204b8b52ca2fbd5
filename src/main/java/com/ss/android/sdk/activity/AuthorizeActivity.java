/*
 * Drives binding a third-party platform account. On the first resume it picks a route: sina_weibo
 * tries SSO, qzone_sns tries QzoneAuthHelper twice, and any other platform, or a failed attempt,
 * opens AuthActivity with the platform's login URL. Results come back in onActivityResult under
 * request codes 32973 (SSO), 32974 (Qzone) and 32972 (web). The activity registers as a SpipeData
 * login listener in initViews and unregisters in onDestroy. onStatus then either returns the
 * result, reopens the web page, or shows an error and closes.
 */
package com.ss.android.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.auth.AuthCallback;
import com.ss.android.sdk.qzone.QzoneAuthHelper;
import com.sso.auth.SsoAuthHelper;
import com.sso.auth.SsoAuthListener;
import com.sso.auth.SsoPrepareCallback;

public class AuthorizeActivity extends BaseTitleActivity implements SsoPrepareCallback, HandlerCallback, LoginStateListener {

	/**
	 * True while a publish for a token is pending. onStatus uses it to send a failed bind back to
	 * the web page instead of closing.
	 */
	private boolean bindStarted = false;
	/**
	 * Makes the route start only once. onActivityResult clears it too, so returning from an
	 * authorization screen never starts a route again.
	 */
	private boolean firstResume = true;
	
	SafeHandler handler = new SafeHandler(this);
	boolean authInProgress = false;

	private String platform;
	private boolean useAnim;
	
	private SsoAuthHelper authHelper;
	SsoAuthListener authListener = new AuthorizeCallbackAdapter(this);
	AuthCallback qzoneListener = new QzoneAuthListener(this);
	private final Runnable timeoutTask = new TimeoutRunnable(this);
	
	private SpipeData platformManager;
	
	@Override
	protected void initViews() {
		super.initViews();
		this.titleText.setText(R.string.ss_authorize_title);
		authHelper = SsoAuthHelper.create(this);
		platformManager = SpipeData.getInstance();
		
		Intent intent = getIntent();
		platform = intent.getStringExtra("platform");
		useAnim = intent.getBooleanExtra("use_anim", false);
		
		// For an unknown platform the screen finishes at once, without registering as a login
		// listener.
		if(!platformManager.hasPlatform(platform)) {
			this.finish();
		}
		else {
			platformManager.addLoginListener(this);
			firstResume = true;
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the views are gone are dropped. Message 13 switches to the
		// web page and sets authInProgress, so a later onPrepared does nothing.
		if(!isViewValid()) {
			return;
		}
		switch(msg.what) {
		case 13:
			authInProgress = true;
			startAuthActivity();
			break;
		}
	}
	
	void bindAccount(String id, String token, String extra) {
		bindStarted = true;
		// Hands the platform id, token and extra to SpipeData.
		platformManager.publish(this, platform, id, token, extra);
	}

	@Override
	public void onStatus(boolean state, int descRes) {
		// The branches are checked in order. A bound platform always returns RESULT_OK, even when
		// state is false, and a true state adds descRes as auth_ext_value.
		if(platformManager.isPlatformBound(platform)) {
			Intent intent = new Intent();
			if(state){
				intent.putExtra("auth_ext_value", descRes);
			}
			setResult(RESULT_OK, intent); 
			onBackPressed();
		} else if (descRes == R.string.ss_states_fail_bind_account) {
			Intent intent = new Intent();
			intent.putExtra("repeat_bind_error", true);
            setResult(RESULT_CANCELED, intent);
            onBackPressed();
			bindStarted = false;
		} else if(bindStarted) {
			bindStarted = false;
			startAuthActivity();
		} else {
			if(!state) {
				int messageId = descRes;
				// Example: a session-expire failure on mobile data shows the try-Wi-Fi message,
				// while on Wi-Fi or with no network the plain message is shown.
				if (descRes == R.string.ss_states_fail_session_expire) {
					NetworkType newtType = NetworkUtils.getNetworkType2(this);
					if (newtType != NetworkType.NONE && newtType != NetworkType.WIFI) {
						messageId = R.string.ss_states_fail_session_expire_try_wifi;
					}
				}
				ViewUtils.showToast(this, messageId);
			}
			onBackPressed();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ss_authorize_activity;
	}

	void startAuthActivity() {
		// The result arrives in onActivityResult with request code 32972.
		String oauth_url = SpipeData.getLoginUrl(this.platform);
		Intent intent = new Intent(this, AuthActivity.class);
		intent.setData(Uri.parse(oauth_url));
		startActivityForResult(intent, 32972);
	}

	@Override
	public void onPrepared() {
		// Runs at most once per authorization. If SSO is unavailable or authorize returns false,
		// the web page is opened instead.
		if(!authInProgress) {
			authInProgress = true;
			if(authHelper.isSsoAvailable(this) && authHelper.authorize(this, 32973, null)) {
				return;
			}
			else {
				startAuthActivity();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		firstResume = false;
		// Each branch first checks whether the platform is already bound, and if so closes with
		// RESULT_OK; otherwise the result goes to the matching helper.
		if(requestCode == 32973) {
			if(platformManager.isPlatformBound(this.platform)) {
				this.setResult(RESULT_OK);
				this.onBackPressed();
			}
			else {
				authHelper.handleActivityResult(resultCode, data, authListener);
			}
		}
		else if(requestCode == 32974) {
			if(platformManager.isPlatformBound(this.platform)) {
				this.setResult(RESULT_OK);
				this.onBackPressed();
			}
			else {
				QzoneAuthHelper.handleActivityResult(resultCode, data, qzoneListener);
			}
		}
		else if(requestCode == 32972) {
			if (platformManager.isPlatformBound(this.platform)) {
				this.setResult(RESULT_OK);
				this.onBackPressed();
            } else if (platformManager.isConnectSwitchCallback(resultCode, data)) {
                Intent intent = new Intent();
                intent.putExtra("repeat_bind_error", true);
                setResult(RESULT_CANCELED, intent);
                this.onBackPressed();
			} else if (!platformManager.handleAuthCallback(this, resultCode, data)) {
				this.onBackPressed();
			}
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// This guard stops a second finish when several callbacks close the screen.
		if(!isFinishing()) {
			this.finish();
			if(this.useAnim) {
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(this.platformManager != null) {
			this.platformManager.removeLoginListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(firstResume) {
			firstResume = false;
			// sina_weibo prepares SSO and arms a 5-second timeout task. Removing the task first
			// keeps only one task pending.
			if("sina_weibo".equals(platform)) {
				authHelper.prepare(this, this);
				handler.removeCallbacks(timeoutTask);
				handler.postDelayed(timeoutTask, 5000);
			}
			else if("qzone_sns".equals(platform)) {
				// The same scope list is tried with the last flag false, then true.
				if(!QzoneAuthHelper.authorize(this, 32974, "get_simple_userinfo,get_user_info,add_share,add_t,add_pic_t,add_topic,get_info,get_other_info,get_fanslist,get_idollist,add_idol,get_repost_list", false)) {
					// fall back to the web authorization page when both attempts fail
					if(!QzoneAuthHelper.authorize(this, 32974, "get_simple_userinfo,get_user_info,add_share,add_t,add_pic_t,add_topic,get_info,get_other_info,get_fanslist,get_idollist,add_idol,get_repost_list", true)) {
						startAuthActivity();
					}
				}
			}
			else {
				startAuthActivity();
			}
		}
	}

}
