/*
 * Builds the title and body of a wall screen inside the root view's title and content containers,
 * picking layouts by WallMode. In ELECTRICITY_WALL mode it wires a search bar. The search button
 * opens a SearchHelper panel, the keyboard action runs doSearch, and the voice button either
 * starts voice search or clears the field and goes back. Other modes use an ActionBar with a back
 * action, an optional city item and extra actions. keyboardState is updated by the root layout's
 * listener and decides what handleBack does. setWallType must come before inflateTitle, and
 * setDataProvider before any search.
 */
package com.umeng.newxp.view.handler.umwall;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.taobao.munion.actionbar.ActionBar;
import com.umeng.newxp.ContentType;
import com.umeng.newxp.ViewStyle;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.common.WallRequest;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.common.actionbar.ActionBarSetup;
import com.umeng.newxp.view.common.actionbar.BackAction;
import com.umeng.newxp.view.common.actionbar.CityAction;
import com.umeng.newxp.view.common.actionbar.TitleHandler;
import com.umeng.newxp.view.handler.umwall.tab.TabPageIndicator;
import com.umeng.newxp.view.widget.KeyboardListenRelativeLayout;

public class WallHeaderHandler {

	static final String TAG = UMWall.class.getCanonicalName();

	FragmentActivity activity;
	WallMode mode;
	View rootView;
	// type 10 shows the "返利任务" title
	int wallType = -1;

	// title
	ViewGroup titleContainer;
	private TitleHandler titleHandler;

	// content
	ViewGroup contentContainer;

	private ExchangeConfig dataProvider;

	public WallHeaderHandler(View rootView, FragmentActivity activity, WallMode mode) {
		this.rootView = rootView;
		this.activity = activity;
		this.mode = mode;
		// Both containers are found once here; each inflate call replaces their children rather
		// than the containers themselves.
		titleContainer = (ViewGroup) rootView.findViewById(UMWallRes.umeng_xp_ew_title_layout(activity));
		contentContainer = (ViewGroup) rootView.findViewById(UMWallRes.umeng_xp_content(activity));
	}

	public static enum WallMode {
		HANDLER_LIST, ELECTRICITY_WALL
	}

	public View inflateTitle(String title) {
		// Clearing first keeps repeated calls from stacking title layouts.
		titleContainer.removeAllViews();
		switch (mode) {
		case ELECTRICITY_WALL:

			LayoutInflater.from(activity).inflate(UMWallRes.layout_umeng_xp_hl_title_tb(activity), titleContainer);

			initSearchViews();

			break;
		default:
			ActionBarSetup.init(activity);
			LayoutInflater.from(activity).inflate(UMWallRes.layout_umeng_xp_cm_actionbar_title(activity), titleContainer);
			// actionBar is only assigned in this branch, so in ELECTRICITY_WALL mode it stays
			// null. setTitle and addCityIndicator then do nothing, and addAction requires it to be
			// set.
			actionBar = (ActionBar) rootView.findViewById(UMWallRes.munion_actionbar(activity));

			BackAction action = new BackAction(activity);
			actionBar.setLeftAction(action);
			// wallType is read at inflation time, so a later setWallType does not change the shown
			// title.
			if (wallType == 10) {
				actionBar.setTitle("返利任务");
			} else {
				actionBar.setTitle(ExchangeConstants.DEFAULT_HANDLE_APP_WALL_TITLE);
			}
			break;
		}
		return rootView;
	}

	InputMethodManager inputMethodManager;

	View backButton;
	EditText searchEdit;
	View searchLayout;
	View logoLayout;

	private void initSearchViews() {
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		searchEdit = (EditText) rootView.findViewById(UMWallRes.umeng_xp_ew_search_edit(activity));
		searchLayout = rootView.findViewById(UMWallRes.umeng_xp_ew_layout_search(activity));
		ImageButton voiceSearch = (ImageButton) rootView.findViewById(UMWallRes.umeng_xp_ew_voice_search(activity));
		logoLayout = rootView.findViewById(UMWallRes.umeng_xp_ew_layout_logo(activity));
		backButton = rootView.findViewById(UMWallRes.umeng_xp_ew_title_back(activity));
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handleBack();

			}
		});
		// This cast requires the root view to be a KeyboardListenRelativeLayout whenever search
		// views are set up.
		KeyboardListenRelativeLayout root = (KeyboardListenRelativeLayout) rootView;
		root.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

			@Override
			public void onKeyboardStateChanged(int state) {
				Log.i(TAG, "the keyboard state has changed " + state);
				// The stored state is compared with -3 in handleBack and doSearch to decide
				// whether to hide the keyboard.
				keyboardState = state;
			}
		});

		searchButton = rootView.findViewById(UMWallRes.umeng_xp_ew_title_search(activity));
		searchHelper = new SearchHelper(this.activity);
		if (searchButton != null) {
			searchButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the search panel over the content area, then swaps the logo for the
					// search bar (false means show).
					searchHelper.show(contentContainer, null);
					showSearchBar(false);
				}
			});
			// Checked once per setup, so the icon and the click behaviour below stay fixed until
			// initSearchViews runs again.
			final boolean voicable = searchHelper.isVoiceSearchEnabled();
			if (voicable) {
				voiceSearch.setImageResource(UMWallRes.drawable_umeng_xp_ew_voice_search(activity));
			} else {
				voiceSearch.setImageResource(UMWallRes.drawable_umeng_xp_ew_title_delete(activity));
			}

			voiceSearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (voicable) {
						searchHelper.startVoiceSearch();
					} else {
						searchEdit.setText("");
						handleBack();
					}
				}
			});
		}

		if (searchEdit != null) {
			searchEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
			searchEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
			searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean suc = false;
					// Key-up events are consumed without searching, so a hardware Enter triggers
					// only one search, on key-down.
					if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
						return true;
					}
					// IME_NULL covers Enter from a hardware keyboard, besides the soft keyboard's
					// Go and Search actions.
					if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
						String word = searchEdit.getText().toString().trim();
						// The text is trimmed, so input made only of spaces shows the toast
						// instead of searching.
						if (!TextUtils.isEmpty(word)) {
							doSearch(word);
						} else {
							Toast.makeText(activity, "请正确输入搜索内容哦，亲～",
									Toast.LENGTH_SHORT).show();
						}
						// The action counts as handled even when the toast was shown.
						suc = true;
					}
					return suc;
				}
			});
		}
	}

	/**
	 * true shows the logo and hides the search bar; false does the reverse, focuses the field and
	 * asks for the keyboard.
	 */
	void showSearchBar(boolean hide) {
		if (hide) {
			logoLayout.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
		} else {
			logoLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
			searchEdit.requestFocus();
			// The keyboard is requested 300 ms later rather than at once, after the visibility
			// change and focus request have been posted.
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				public void run() {
					inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
				}
			}, 300);
		}
	}

	/**
	 * 按墙的模式设置分类tab的背景及文字颜色
	 */
	private void setupIndicator(TabPageIndicator indicator) {
		int backColor;
		int tvSelectedColor;
		int backId;
		switch (mode) {
		case ELECTRICITY_WALL:
			backId = UMWallRes.drawable_umeng_xp_hl_indicator_tb(activity);
			backColor = activity.getResources().getColor(UMWallRes.color_indicator_text_color(activity));
			tvSelectedColor = activity.getResources().getColor(UMWallRes.color_indicator_text_color_selected(activity));
			break;
		default:
			backId = UMWallRes.drawable_umeng_xp_hl_indicator_default(activity);
			backColor = Color.rgb(93, 93, 93);
			tvSelectedColor = Color.BLACK;
			break;
		}
		// The array only groups the three values: index 0 is the tab drawable, 1 the text colour,
		// 2 the selected text colour.
		int[] backIds = new int[] { backId, backColor, tvSelectedColor };
		indicator.setTabBackground(backIds[0]);
		indicator.setTextColor(backIds[1]);
		indicator.setColorSelected(backIds[2]);
	}

	/**
	 * One back press does one step. If the keyboard is up, it hides it, restores the logo and
	 * closes the panel. Otherwise an open panel is closed. Only with neither does the activity
	 * finish. So with the keyboard up, two presses are needed to leave.
	 */
	public void handleBack() {
		// -3: the soft keyboard is up
		if (keyboardState == -3) {
			inputMethodManager.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(), 0);
			showSearchBar(true);
			if (searchHelper != null) {
				searchHelper.dismiss();
			}
		} else {
			if (searchHelper != null && searchHelper.isShowing()) {
				showSearchBar(true);
				if (searchHelper != null) {
					searchHelper.dismiss();
				}
			} else {
				activity.finish();
			}
		}

	}

	int keyboardState;
	SearchHelper searchHelper;
	View searchButton;

	public void setWallType(int wallType) {
		this.wallType = wallType;
	}

	/**
	 * In ELECTRICITY_WALL mode the search views are looked up again after the body is inflated,
	 * which also replaces searchHelper with a new one.
	 */
	public View inflateBody() {
		contentContainer.removeAllViews();

		switch (mode) {
		case ELECTRICITY_WALL:
			LayoutInflater.from(activity).inflate(UMWallRes.layout_umeng_xp_hl_body_tb(activity), contentContainer);
			initSearchViews();
			break;

		default:
			LayoutInflater.from(activity).inflate(UMWallRes.layout_umeng_xp_hl_body_default(activity), contentContainer);
			break;
		}

		// Both body layouts must contain this indicator id, since setupIndicator uses the result
		// without a null check.
		TabPageIndicator indicator = (TabPageIndicator) contentContainer.findViewById(UMWallRes.umeng_xp_ew_pageIndicator(activity));
		setupIndicator(indicator);
		return rootView;
	}

	public void doSearch(String word) {
		// The typed word fills the request's first two arguments, with TB_ITEM content in
		// WATERFALL style; a service for slot 2 is then created from dataProvider.
		WallRequest request = new WallRequest(word, word, "", ContentType.TB_ITEM, ViewStyle.WATERFALL);
		ExchangeDataService tbService = dataProvider.createServiceForSlot(2, request);
		searchHelper.search(word, activity.getSupportFragmentManager(), tbService);
		showSearchBar(true);
		if (keyboardState == -3) {
			inputMethodManager.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(), 0);
		}
		// After a search the bar is back to the logo and the field is emptied for the next query.
		searchEdit.setText("");
	}

	public void setDataProvider(ExchangeConfig dataProvider) {
		this.dataProvider = dataProvider;
	}

	ActionBar actionBar;
	CityAction cityIndicator;
	ImageView logoImage;

	public void removeCityIndicator() {
		if (actionBar != null && cityIndicator != null) {
			actionBar.removeAction(cityIndicator);
			// Dropping the reference makes the next addCityIndicator inflate a fresh view.
			cityIndicator = null;
		}
	}

	/**
	 * 给action bar设置一个特定为显示城市定位的action item并显示当前定位的城市
	 */
	public void addCityIndicator(WallRequest slot) {
		if (actionBar == null) {
			return;
		}
		// Only requests that carry the CITY filter get a city item.
		if (!slot.hasFilter(WallRequest.Filter.CITY)) {
			return;
		}
		if (cityIndicator == null) {
			View v = LayoutInflater.from(activity).inflate(UMWallRes.layout_umeng_xp_hl_city_indicator(activity), null);
			cityIndicator = new CityAction(activity, v);
		}
		// The city is read again on each call, so a reused indicator shows the current value.
		String city = CityAction.getCity(activity);
		cityIndicator.setCity(city);
		actionBar.addAction(cityIndicator, ActionBar.Position.RIGHT_OF_TITLE);
	}

	/**
	 * 在Action bar添加一些功能项
	 * 
	 * @param action
	 */
	public void addAction(ActionBar.Action action) {
		actionBar.addAction(action, ActionBar.Position.NORMAL);
	}

	/**
	 * 设置标题 ，目前仅针对默认的模式
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// Null or empty titles are ignored, and so is any call made before the action bar exists.
		if (actionBar != null && !TextUtils.isEmpty(title)) {
			actionBar.setTitle(title);
		}

	}

}
