package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleListCallbacks;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.article.base.app.ListEntry;
import com.ss.android.article.base.app.Refreshable;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer listing categories, with a fixed "all" row above the list. It reloads when the category
 * manager refreshes and retitles the "all" row when login state changes.
 */
public class CategoryNavFragment extends BaseFragment2
    implements Refreshable, LoginStateListener
{
	AvatarCache imageCache;
	AvatarLoader imageLoader;
	View rootView;
	View titleBar;
	View dividerView;
	ImageView searchButton;
	ImageView subscribeIcon;
	ImageView offlineButton;
	TextView subscribeText;
	View subscribeButton;
	ArticleAppData appConfig;
	CategoryAdapter adapter;
	ListEntry allCategory;
	View allItemView;
	CategoryManager categoryManager;
	List categories;
	ListView listView;
	boolean needsRefresh;
	boolean nightMode;
	String selectedCategoryId;

    /**
     * Static so the adapter can read it. It is set in onActivityCreated, and until then it is
     * null.
     */
    static ColorFilter nightFilter;

    private void updateAllItemTitle()
    {
        // The "all" row says "my" categories when the user is logged in.
        if (allItemView != null) {
            Object tag = allItemView.getTag();
            if (tag instanceof CityViewHolder)
                ((CityViewHolder)tag).nameView.setText(SpipeData.getInstance().isLoggedIn() ? R.string.category_all_my : R.string.category_all);
        }
    }

    public CategoryNavFragment()
    {
        categories = new ArrayList();
        nightMode = false;
    }

	void selectCategory(int pos)
	{
		// Valid range is -1 to size-1. Anything else, such as a stale index after a reload, is
		// ignored quietly.
		if (pos >= -1 && pos < categories.size())
		{
			ListEntry cat = null;
			// -1 stands for the fixed "all" item above the list
			if (pos == -1)
				cat = allCategory;
			else
				cat = (ListEntry)categories.get(pos);
			// The event name is the category title plus "_click".
			reportNavEvent((new StringBuilder()).append(cat.title).append("_click").toString());
			switchCategory(cat);
		}
	}

	void switchCategory(ListEntry cat)
	{
		Activity activity = getActivity();
		if (activity instanceof ArticleListCallbacks)
		{
			ArticleListCallbacks listCallback = (ArticleListCallbacks)activity;
			// The host is notified on every click, even when the category is already selected.
			listCallback.addCell(cat);
		}
		// The "all" row sits outside the list, so it has to be rebound by hand for its highlight
		// to change.
		if (!cat.title.equals(selectedCategoryId))
		{
			selectedCategoryId = cat.title;
			adapter.setCurrentCategoryId(selectedCategoryId);
			adapter.bindView(allCategory, -1, allItemView, null);
			adapter.notifyDataSetChanged();
		}
	}

	void reportNavEvent(String event_name)
	{
		EventLogger.logEvent(getActivity(), "category_nav", event_name);
	}

	void openSearch()
	{
		Activity activity = getActivity();
		if (activity != null)
		{
			Intent intent = new Intent(activity, SearchActivity.class);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	void openSubscribe()
	{
		Activity activity = getActivity();
		if (activity != null)
		{
			Intent intent = new Intent(activity, SubscribeActivity.class);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	void reloadCategories()
	{
		// Skipped before the UI exists. needsRefresh then stays set, so the next resume tries
		// again.
		if (!isViewValid() || categoryManager == null)
			return;
		categories.clear();
		categories.addAll(categoryManager.getSubscribedEntries());
		adapter.notifyDataSetChanged();
		needsRefresh = false;
	}

	void releaseResources()
	{
		if (imageCache != null)
		{
			imageCache.clear();
			imageCache = null;
		}
		if (imageLoader != null)
		{
			imageLoader.release();
			imageLoader = null;
		}
	}

	@Override
	public void onStatus(boolean flag, int i)
	{
		if (isViewValid())
		{
			updateAllItemTitle();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Registers for login changes and refreshes. No removal of either is shown here.
		SpipeData.getInstance().addLoginListener(this);
		appConfig = ArticleAppData.getAppData();
		nightFilter = ArticleAppData.getTintColorFilter();
		View root = rootView;
		titleBar = root.findViewById(R.id.title_bar);
		dividerView = root.findViewById(R.id.title_divier);
		offlineButton = (ImageView)root.findViewById(R.id.btn_offline);
		offlineButton.setOnClickListener(new DownloadClickListener(this));
		searchButton = (ImageView)root.findViewById(R.id.btn_search);
		searchButton.setOnClickListener(new SearchClickListener(this));
		subscribeButton = root.findViewById(R.id.btn_subscribe);
		subscribeButton.setOnClickListener(new SubscribeClickListener3(this));
		subscribeIcon = (ImageView)subscribeButton.findViewById(R.id.btn_subscribe_icon);
		subscribeText = (TextView)subscribeButton.findViewById(R.id.btn_subscribe_text);
		listView = (ListView)root.findViewById(R.id.listview);
		Activity activity = getActivity();
		if (activity instanceof ArticleListCallbacks)
		{
			ArticleListCallbacks listCallback = (ArticleListCallbacks)activity;
			selectedCategoryId = listCallback.getCategoryName();
		}
		// Falls back to the "all" category when the host gives no name or is not an
		// ArticleListCallbacks.
		if (selectedCategoryId == null)
			selectedCategoryId = "__all__";
		categoryManager = CategoryManager.getInstance(activity);
		categoryManager.addRefreshable(this);
		allCategory = categoryManager.getAllEntryIfSelected();
		categories.clear();
		categories.addAll(categoryManager.getSubscribedEntries());
		// Clears any cache left from an earlier view before a new one replaces it.
		if (imageCache != null)
			imageCache.clear();
		imageCache = new AvatarCache();
		ImageFileHelper imageFileHelper = new ImageFileHelper(activity);
		int icon_res = activity.getResources().getDimensionPixelSize(R.dimen.category_icon);
		imageLoader = new AvatarLoader(0, imageCache, imageFileHelper, icon_res);
		adapter = new CategoryAdapter(activity, imageLoader, categories, false);
		adapter.setCurrentCategoryId(selectedCategoryId);
		FrameLayout allCategoryLayout = (FrameLayout)rootView.findViewById(R.id.item_all_layout);
		// Bound with position -1 and no convertView, so a new row is inflated into the "all"
		// container.
		allItemView = adapter.bindView(allCategory, -1, null, allCategoryLayout);
		allItemView.setOnClickListener(new AllCategoryClickListener(this));
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		allCategoryLayout.addView(allItemView, -1, -2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
		needsRefresh = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.category_fragment, container, false);
		nightMode = false;
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		releaseResources();
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		// Releasing here as well as in onDestroy is harmless, because releaseResources nulls what
		// it frees.
		releaseResources();
		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (imageLoader != null)
			imageLoader.resume();
		if (needsRefresh)
			reloadCategories();
		Resources resources = getResources();
		// 8 is GONE and 0 is VISIBLE. The divider shows only in night mode.
		int visibility = 8;
		boolean uiNightMode = appConfig.isNightModeToggled();
		// Theme work runs only when the mode changes. nightMode starts false, so a day-mode start
		// skips restyling.
		if (nightMode != uiNightMode)
		{
			nightMode = uiNightMode;
			rootView.setBackgroundColor(resources.getColor(ThemeUtils.getThemeResId(R.color.drawer_item_bg,	uiNightMode)));
			ViewUtils.setBackgroundRes(subscribeButton,	ThemeUtils.getThemeResId(R.drawable.titlebar_drawer_context, uiNightMode));
			subscribeText.setTextColor(resources.getColor(ThemeUtils.getThemeResId(R.color.category_subscribe_text, uiNightMode)));
			offlineButton.setBackgroundResource(ThemeUtils.getThemeResId(R.drawable.titlebar_drawer_context, uiNightMode));
			searchButton.setBackgroundResource(ThemeUtils.getThemeResId(R.drawable.titlebar_drawer_context, uiNightMode));
			View divider = dividerView;
			if (uiNightMode)
				visibility = 0;
			divider.setVisibility(visibility);
			searchButton.setColorFilter(uiNightMode ? nightFilter : null);
			offlineButton.setColorFilter(uiNightMode ? nightFilter : null);
			subscribeIcon.setColorFilter(uiNightMode ? nightFilter : null);
			adapter.bindView(allCategory, -1, allItemView, null);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		if (imageLoader != null)
			imageLoader.pause();
	}

	@Override
	public void refresh2()
	{
		// When not resumed, the reload is deferred until onResume.
		if (isViewValid())
		{
			if (isResumed())
			{
				reloadCategories();
			} else
			{
				needsRefresh = true;
			}
		}
	}


}
