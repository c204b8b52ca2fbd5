/*
 * Shows two tabs of users for the current article, repin users and digg users, each in its own
 * child list fragment, with their counts in the tab headers. onCreateView inflates the layout.
 * onActivityCreated builds one data loader per tab, finds the views, fills the counts, opens the
 * tab chosen by the reader_type argument, and then wires the tab click listeners. Each tab's
 * fragment is created lazily on its first show; tapping a tab again while its list is visible
 * reloads that list. onResume reapplies the day or night theme and refreshes both loaders.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.AbstractSubscribersFragment;
import com.ss.android.article.base.activity.profile.SocialActionListFragment;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ReaderDataLoader;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.sdk.app.AccountListener;
import com.ss.android.sdk.app.DataLoader;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

public class PgcReaderFragment extends BaseFragment2 {

	protected SpipeData sessionManager;
	protected ArticleAppData articleApp;

	private View rootView;
	private TextView repinCountText;
	private TextView diggCountText;
	private TextView repinText;
	private TextView diggText;
	private View repinTab;
	private View diggTab;
	private AbstractSubscribersFragment repinFragment;
	private AbstractSubscribersFragment diggFragment;
	private View repinFragmentView;
	private View diggFragmentView;

	/**
	 * Activity captured in onActivityCreated and passed to both loaders.
	 */
	private Context hostContext;

	private DataLoader repinLoader; // 转发人员的数据加载器
	private DataLoader diggLoader; // 喜欢人员的数据加载器

	private ArticleItem profileCounts; // 存储转发、赞的个数的类

	/**
	 * Once true, later showRepinTab calls reuse repinFragment instead of looking it up or creating
	 * it again.
	 */
	private boolean repinLoaded = false; // 首次默认进入页面，标记转发人员列表是否已经加载出来
	private boolean diggLoaded = false; // 标记喜欢人员列表是否已经加载出来

	/**
	 * Theme last applied. It starts false, so on the first resume in day mode applyTheme returns
	 * early and the layout's own colors stay.
	 */
	private boolean nightMode = false;
	private View repinDivider;
	private View tabDivider;

	/**
	 * Created with the fragment and attached to repinLoader in onActivityCreated, but only when a
	 * current article exists.
	 */
	private AccountListener repinListener = new RepinStateListener(this);

	private AccountListener diggListener = new DiggStateListener(this);

	/**
	 * Puts the list fragment inside this fragment's container view through the child manager.
	 * commit is asynchronous, so the child attaches on a later pass.
	 */
	private void addFragment(Fragment fragment, int containerId) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.add(containerId, fragment);
		ft.commit();
	}

	/**
	 * Makes one list container visible and removes the other from layout, so only one tab's list
	 * is on screen.
	 */
	private void showExclusive(View showView, View otherView) {
		showView.setVisibility(View.VISIBLE);
		otherView.setVisibility(View.GONE);
	}

	/**
	 * Takes one of three paths. On the first call it looks up or creates the repin list (action 0)
	 * and shows it. On a later call while the list is visible it reloads the data. On a later call
	 * while the list is hidden it swaps the list in and notifies it with onVisible.
	 */
	final void showRepinTab() {
		selectTab(repinTab, diggTab);

		if (!repinLoaded) {
			// Looking up by container id first reuses a child fragment the manager restored after
			// recreation, so no second copy is added.
			repinFragment = (AbstractSubscribersFragment) getChildFragmentManager()
					.findFragmentById(R.id.pgc_reader_fragment_repin);
			if (repinFragment == null) {
				repinFragment = new SocialActionListFragment();
				Bundle arg = new Bundle();
				// Action 0 selects repin users; the digg tab passes 1, the same values the two
				// loaders are built with.
				arg.putInt("action", 0);
				repinFragment.setArguments(arg);
				addFragment(repinFragment, R.id.pgc_reader_fragment_repin);
			}
			repinLoaded = true;
			showExclusive(repinFragmentView, diggFragmentView);
		} else {
			// A tap on the tab that is already showing acts as a refresh.
			if (repinFragmentView.getVisibility() == View.VISIBLE)
				repinFragment.reloadData();
			else {
				showExclusive(repinFragmentView, diggFragmentView);
				repinFragment.onVisible();
			}
		}
	}

	private void selectTab(View tab, View backgroundTab) {
		tab.setSelected(true);
		backgroundTab.setSelected(false);
	}

	/**
	 * Mirrors showRepinTab for digg users, using action 1 and the digg container.
	 */
	final void showDiggTab() {
		selectTab(diggTab, repinTab);

		if (!diggLoaded) {
			diggFragment = (AbstractSubscribersFragment) getChildFragmentManager()
					.findFragmentById(R.id.pgc_reader_fragment_digg);
			if (diggFragment == null) {
				diggFragment = new SocialActionListFragment();
				Bundle arg = new Bundle();
				arg.putInt("action", 1);
				diggFragment.setArguments(arg);
				addFragment(diggFragment, R.id.pgc_reader_fragment_digg);
			}
			diggLoaded = true;
			showExclusive(diggFragmentView, repinFragmentView);
		} else {
			if (diggFragmentView.getVisibility() == View.VISIBLE)
				diggFragment.reloadData();
			else {
				showExclusive(diggFragmentView, repinFragmentView);
				diggFragment.onVisible();
			}
		}
	}

	/**
	 * Recolors the background, the four tab texts and both dividers. It does this only when
	 * attached to an activity and only when the app's night mode differs from the last mode
	 * applied. Example: on the first resume in night mode, nightMode is false and the app reports
	 * true, so the views switch to night colors and nightMode becomes true; a later resume still
	 * in night mode then returns early.
	 */
	private void applyTheme() {
		Context activity = getActivity();
		if (activity == null || nightMode == articleApp.isNightMode())
			return;
		// Recorded before recoloring so the next call compares against the mode now applied.
		nightMode = articleApp.isNightMode();
		Resources res = activity.getResources();
		rootView.setBackgroundColor((res.getColor(ThemeUtils.getResId(
				R.color.activity_bg_color, nightMode))));

		diggCountText
				.setTextColor(res.getColorStateList(ThemeUtils.getResId(
						R.color.social_profile_middle_name_text, nightMode)));
		repinCountText
				.setTextColor(res.getColorStateList(ThemeUtils.getResId(
						R.color.social_profile_middle_name_text, nightMode)));
		diggText
				.setTextColor(res.getColorStateList(ThemeUtils.getResId(
						R.color.social_profile_middle_name_text, nightMode)));
		repinText
				.setTextColor(res.getColorStateList(ThemeUtils.getResId(
						R.color.social_profile_middle_name_text, nightMode)));

		// One divider color serves both dividers.
		int dividerColor = ThemeUtils.getResId(R.color.divider, nightMode);
		repinDivider.setBackgroundColor(res.getColor(dividerColor));

		tabDivider.setBackgroundColor(res.getColor(dividerColor));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		hostContext = getActivity();
		sessionManager = SpipeData.getInstance();
		articleApp = ArticleAppData.getAppData();

		// With no current article, no loaders are created and onResume skips refreshing them.
		ArticleItem currentArticle = articleApp.getCurrentArticle();
		if (currentArticle != null) {
			// The article's item id keys both loaders; the third argument, 0 or 1, picks repin or
			// digg users.
			long creatorId = currentArticle.itemId;

			// 加载转发者的数据
			repinLoader = new ReaderDataLoader(hostContext, ApiUrls.ACTION_USERS,
					0, creatorId);
			// 加载喜欢者的数据
			diggLoader = new ReaderDataLoader(hostContext, ApiUrls.ACTION_USERS,
					1, creatorId);

			// 添加登录态监听器
			repinLoader.addListener(repinListener);
			diggLoader.addListener(diggListener);
		}

		// Views are looked up here, not in onCreateView, so showRepinTab, showDiggTab and
		// applyTheme depend on this method having run first.
		repinCountText = (TextView) rootView.findViewById(R.id.tab_repin_count);
		diggCountText = (TextView) rootView.findViewById(R.id.tab_digg_count);
		repinText = (TextView) rootView.findViewById(R.id.tab_repin_text);
		diggText = (TextView) rootView.findViewById(R.id.tab_digg_text);
		repinTab = rootView.findViewById(R.id.tab_repin_layout);
		diggTab = rootView.findViewById(R.id.tab_digg_layout);
		repinFragmentView = rootView
				.findViewById(R.id.pgc_reader_fragment_repin);
		diggFragmentView = rootView.findViewById(R.id.pgc_reader_fragment_digg);
		repinDivider = rootView.findViewById(R.id.repin_digg_divider);
		tabDivider = rootView.findViewById(R.id.tab_layout_divider);

		// 默认显示转发者人员界面
		int showType = 0;
		// reader_type 0 opens the repin tab and 1 opens the digg tab.
		Bundle arg = getArguments();
		if (arg != null)
			showType = arg.getInt("reader_type", 0);
		// 显示转发和赞的个数
		profileCounts = articleApp.getCurrentArticle();
		// Counts default to -1 so that, when there is no article, the count labels keep their
		// layout text.
		int repinCount = -1;
		int diggCount = -1;
		if (profileCounts != null) {
			repinCount = profileCounts.repinCount;
			diggCount = profileCounts.diggCount;
		}

		// Negative counts, including the -1 default, leave the label untouched.
		if (repinCount >= 0)
			repinCountText.setText(String.valueOf(repinCount));
		if (diggCount >= 0)
			diggCountText.setText(String.valueOf(diggCount));
		
		// The switch has no default branch, so any reader_type other than 0 or 1 shows neither
		// list and leaves both tabs unselected.
		switch (showType) {
		case 0:
			showRepinTab();
			break;
		case 1:
			showDiggTab();
			break;
		}
		
		// 添加转发tab和喜欢tab的点击监听器
		repinTab.setOnClickListener(new RepinTabClickListener(this));
		// Listeners are attached after the first tab is shown, so the initial display does not go
		// through a click handler.
		diggTab.setOnClickListener(new DiggTabClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied; the root
		// is kept for the view lookups in onActivityCreated.
		rootView = inflater.inflate(R.layout.pgc_reader_fragment, null, false);
		return rootView;
	}

	/**
	 * Runs after onActivityCreated, so the views exist for applyTheme; both loaders refresh on
	 * every resume, including the first.
	 */
	@Override
	public void onResume() {
		super.onResume();
		applyTheme();

		// Loaders stay null when there was no current article at creation.
		if (repinLoader != null && diggLoader != null) {
			repinLoader.refresh();
			diggLoader.refresh();
		}
	}
}
