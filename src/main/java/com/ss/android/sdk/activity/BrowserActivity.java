/*
 * Shows an http or https page inside a BrowserFragment under a title bar, and finishes for any
 * other URL. initViews maps the launch extras onto orientation, swipe and animation settings, then
 * passes the URL, toolbar flag, referer and ad id to the fragment. The fragment is held through a
 * WeakReference, and getWebView, refreshPage and onBackPressed use it only while it still exists
 * and reports itself active. swipeMode decides both whether swipe-back is on and which way the
 * exit slides.
 */
package com.ss.android.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.webkit.WebView;

import com.ss.android.common.util.ClipboardUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.app.SwipeLockable;
import com.ss.android.newmedia.R;

import java.lang.ref.WeakReference;

public class BrowserActivity extends BaseTitleActivity implements SwipeLockable {

	private boolean useAnim = false;
	private boolean useSwipe = false;
	private int swipeMode = 0;
	private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

	private WeakReference<BrowserFragment> pageRef;

	PopupMenu.OnMenuItemClickListener menuItemClickListener = new BrowserMenuItemClickListener(this);

	@Override
	protected void initViews() {
		String url = null;
		boolean showToolbar = false;

		Intent intent = getIntent();
		long adId = 0;
		String referer = null;
		if(intent != null) {
			url= intent.getDataString();
			showToolbar = intent.getBooleanExtra("show_toolbar", false);
			useAnim = intent.getBooleanExtra("use_anim", false);
			useSwipe = intent.getBooleanExtra("use_swipe", false);
			swipeMode = intent.getIntExtra("swipe_mode", 0);
			referer = intent.getStringExtra("referer");
			orientation = intent.getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			adId = intent.getLongExtra("ad_id", 0L);
		}

		// orientation extra: 0 = sensor, 1 = portrait, 2 = landscape
		switch (orientation) {
			case 0:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
			case 1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 2:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			// Any other value also falls back to sensor.
			default:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
		}

		// The orientation above is requested even when the URL is rejected and the activity
		// finishes.
		if(url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
			super.initViews();

			String title = null;
			if(intent != null) {
                title = intent.getStringExtra("title");
            }

			if(StringUtils.isEmpty(title)) {
				title = this.getString(R.string.ss_title_browser);
			}

			titleText.setText(title);
			rightText.setOnClickListener(new BrowserMoreClickListener(this));

			Bundle bundle = new Bundle();
			bundle.putString("bundle_url", url);
			bundle.putBoolean("show_toolbar", showToolbar);
			// referer and ad_id are added only when present. An ad id of 0 or less is left out.
			if(!StringUtils.isEmpty(referer)) {
				bundle.putString("referer", referer);
			}
			if(adId > 0) {
				bundle.putLong("ad_id", adId);
			}

			BrowserFragment f = createBrowserFragment();
			pageRef = new WeakReference<BrowserFragment>(f);
			f.setFinishOnDismiss(true);
			f.setArguments(bundle);
			
			FragmentTransaction ft = this.getSupportFragmentManager()
					.beginTransaction();
			ft.add(R.id.browser_fragment, f);
			ft.commit();
		}
		else {
			finish();
		}
	}
	
	/**
	 * Hands the URL to whatever app handles ACTION_VIEW. Any failure, such as no matching app, is
	 * printed and ignored.
	 */
	void openInExternalBrowser(String url) {
		if(!StringUtils.isEmpty(url)) {
			try {
				Intent intent = new Intent();
				intent.setData(Uri.parse(url));
				intent.setAction(Intent.ACTION_VIEW);
				this.startActivity(intent);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Empty URLs are ignored. Otherwise the URL is copied with an empty label and a toast confirms
	 * it.
	 */
	final void copyLink(String url) {
		if(!StringUtils.isEmpty(url)) {
			ClipboardUtils.copyText(this, "", url);
			this.showToast(R.string.toast_copylink_success);
		}
	}
	
	void showToast(int resId) {
		ViewUtils.showToast(this, resId);
		
	}
	
	final void refreshPage() {
		BrowserFragment fragment = null;
		if(pageRef != null) {
			fragment = pageRef.get();
		}
		if(fragment != null && fragment.isActive()) {
			fragment.refreshPage();
		}
	}
	
	/**
	 * Returns null when the fragment was collected or isn't active, so callers must check.
	 */
	final WebView getWebView() {
		BrowserFragment f = null;
		if(pageRef != null) {
			f = pageRef.get();
		}
		if(f != null && f.isActive()) {
			return f.webView;
		}
		else {
			return null;
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.browser_activity;
	}

	@Override
	protected boolean isSwipeBackEnabled() {
		// Swipe-back is on when use_swipe is set or swipeMode is 1 or 2.
		return this.useSwipe || swipeMode == 1 || swipeMode == 2;
	}

	@Override
	protected int getTitleBarMode() {
		return 2;
	}

	@Override
	protected boolean isSwipeDirectionRight() {
		// Returns false only for swipeMode 1.
		return swipeMode != 1;
	}

	@Override
	public void disableSwipe() {
		if(this.swipeOverlay != null) {
			this.swipeOverlay.setSwipeEnabled(false);
		}
	}
	
	protected BrowserFragment createBrowserFragment() {
		// The hosted page comes from appSettings. Subclasses can override this to supply another
		// fragment.
		return this.appSettings.createEmptyState();
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView history and finishes only when there is none. Example:
		// use_anim, use_swipe or swipeMode 2 slides out to the right, swipeMode 1 slides in from
		// the right, and otherwise the default transition is used.
		WebView view = getWebView();
		if(view != null && view.canGoBack()) {
			view.goBack();
		}
		else {
			finish();
			if(useAnim || useSwipe || swipeMode == 2) {
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
			else if(swipeMode == 1) {
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		} 
	}

    @Override
    public void onBackClick() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
