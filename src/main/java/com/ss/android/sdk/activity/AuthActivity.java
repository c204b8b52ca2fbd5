/*
 * Runs a platform's web authorization page in a WebView and returns the final snssdk callback URL
 * to the caller as the activity result. initViews accepts only data strings starting with "http".
 * It takes the platform from the URL's platform query parameter and may show a bottom bar that
 * asks whether to recommend the app on that platform. updateProgress, scheduleHideProgress and
 * handleCallbackUrl are package-visible hooks. The progress bar is hidden through a delayed
 * Handler task, so a later progress update can cancel the hide.
 */
package com.ss.android.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.model.Platform;

import java.util.List;

public class AuthActivity extends BaseTitleActivity {

	WebView webView;
	ProgressBar progressBar;
	Handler handler;
	Runnable hideProgressTask;
	View bottomBar;
	CheckBox recommendCheckBox;
	private TextView recommendView;
	
	/**
	 * This is the shared SpipeData instance. It is set only on the http path of initViews.
	 */
	SpipeData platformManager;
	
	/**
	 * Set only when the URL's platform key matches an enabled platform. It stays null otherwise,
	 * which keeps the recommend bar hidden and leaves the platform extra out of the result.
	 */
	Platform platform = null;
	
	boolean recommendEnabled = false;
	
	@Override
	protected void initViews() {
		super.initViews();
		
		handler = new Handler();
		
		hideProgressTask = new HideProgressRunnable(this);
		
		// The handler and hide task above are created first. A missing or non-http data string
		// then finishes the activity at once.
		String url = getIntent().getDataString();
		if(url != null && url.startsWith("http")) {
			titleText.setText(R.string.ss_authorize_title);
			String platformName = null;
			// Parse failures are ignored: the generic authorize title stays, and platformName
			// keeps whatever was read before the failure.
			try {
				Uri uri = Uri.parse(url); 
				platformName = uri.getQueryParameter("platform");
				if(platformName != null) {
					// This lookup only picks the title. The platform used afterwards must also
					// appear in getEnabledPlatforms.
					Platform p = Platform.getByName(platformName);
					if(p != null) {
						titleText.setText(p.nameResId);
					}
				}
			} catch(Exception e) {}
			
			this.platformManager = SpipeData.getInstance();
			
			if(platformName != null) {
				Platform[] enabledPlatforms = platformManager.getEnabledPlatforms();
				for(Platform p: enabledPlatforms) {
					if(p.key.equals(platformName)) {
						platform = p;
						break;
					}
				}
			}
			
			recommendView = (TextView) findViewById(R.id.ss_recommend_auth);
			
			recommendEnabled = getResources().getBoolean(R.bool.enable_recommend_upon_auth);
			bottomBar = findViewById(R.id.ss_bottom_bar);
			recommendCheckBox = (CheckBox) findViewById(R.id.ss_checkbox);
			// The bar is shown only when the resource flag is on and the matched platform allows
			// recommending. qzone_sns starts unchecked and every other platform starts checked.
			if(recommendEnabled && platform != null && !platform.noRecommend) {
				bottomBar.setVisibility(View.VISIBLE);
				if("sina_weibo".equals(platform.key) || "qq_weibo".equals(platform.key)) {
					recommendView.setText(R.string.ss_recommend_upon_auth_weibo);
				}
				else {
					recommendView.setText(R.string.ss_recommend_upon_auth_other);
				}
				if("qzone_sns".equals(platform.key)) {
					recommendCheckBox.setChecked(false);
				}
				else {
					recommendCheckBox.setChecked(true);
				}
			}
			
			progressBar = (ProgressBar) findViewById(R.id.ss_htmlprogessbar);
			
			// Cookies are accepted globally and JavaScript is enabled before the page loads.
			CookieManager.getInstance().setAcceptCookie(true);
			webView = (WebView) findViewById(R.id.ss_webview);
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(true);
			settings.setSupportMultipleWindows(false);
			settings.setBuiltInZoomControls(true);
			webView.setWebViewClient(new AuthWebViewClient(this));
			webView.setWebChromeClient(new AuthChromeClient(this));
			
			AppUtil.loadUrl(url, webView);
			
			Logger.debug("Spipe_Auth", "url: " + url);
		}
		else {
			this.finish();
		}
	}
	
	/**
	 * Sets the bar's progress and fades the bar in only when it isn't already visible, so repeated
	 * updates don't restart the animation.
	 */
	void updateProgress(int newProgress) {
		progressBar.setProgress(newProgress);
		// cancel any pending hide while the page is still loading
		handler.removeCallbacks(hideProgressTask);
		if(progressBar.getVisibility() != View.VISIBLE) {
			Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
			progressBar.startAnimation(anim);
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideProgress() {
		if(progressBar.getVisibility() == View.VISIBLE) {
			Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
			progressBar.startAnimation(anim);
			progressBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Removing the task first leaves at most one pending hide, which fires 500 ms after the last
	 * call.
	 */
	public void scheduleHideProgress() {
		handler.removeCallbacks(hideProgressTask);
		handler.postDelayed(hideProgressTask, 500);
	}
	
	// Intercepts the snssdk callback URL and returns it to the caller as the activity result.
	boolean handleCallbackUrl(String url) {
		// Only the part before '?' is logged, so query values such as a session key stay out of
		// the log.
		int queryStart = url.indexOf('?');
		Logger.debug("AuthActivity", "loading url: " + (queryStart >= 0 ? url.substring(0, queryStart) : url));
		boolean handled = false;
		// Any URL starting with snssdk counts as handled, even if the recommend step throws. Other
		// URLs return false and leave the activity open.
		if(url.startsWith("snssdk")) {
			handled = true;
			// Share info is fetched only when recommending is enabled, the callback carries a
			// non-empty session_key, the platform allows recommending and the box is checked.
			// Otherwise only the off event may be logged. Errors are swallowed so the result is
			// still delivered.
			if(this.recommendEnabled) {
				try {
                    Uri uri = Uri.parse(url);
                    String sessionKey = uri.getQueryParameter("session_key");
                    if(!StringUtils.isEmpty(sessionKey)) {
                        if(platform != null && !platform.noRecommend) {
                            if (this.recommendCheckBox.isChecked()) {
                                this.platformManager.fetchShareInfo(this, platform);
                                EventLogger.onEvent(this, "xiangping", "auth_recommend_on");
                            } else {
                                EventLogger.onEvent(this, "xiangping", "auth_recommend_off");
                            }
                        }
                    }
				} catch(Exception e) {
				}
			}
			// The result holds the full callback URL and, when a platform was matched, its key.
			Intent intent = new Intent();
			intent.putExtra("callback", url);
			if(platform != null) {
				intent.putExtra("platform", platform.key);
			}
			setResult(RESULT_OK, intent);
			finish();
		}
		return handled;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ss_auth_activity;
	}

}
