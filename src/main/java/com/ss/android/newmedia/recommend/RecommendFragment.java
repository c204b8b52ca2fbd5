/*
 * Shows recommended apps as a paged banner strip and a list of rows. initData fills the screen
 * first from cached JSON or from subclass defaults, then starts a network request when the network
 * is available. Every batch goes through onResult, which splits banners by display type into
 * pagerBanners and listBanners, sets which placeholders show and rebuilds the rows. Only a network
 * batch triggers showListBanners and a badge-count query. onUpdate stores the returned counts and
 * updateBadges draws them. The listener classes share this fragment's package-private state,
 * chiefly currentPosition, bannerCount and the banner lists.
 */
package com.ss.android.newmedia.recommend;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.common.ui.view.DotImageView;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ImageStorage;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.banner.UpdateNumberHandler;
import com.ss.android.newmedia.banner.UpdateNumberListener;
import com.ss.android.newmedia.banner.UpdateNumberQueryTask;
import com.ss.android.newmedia.banner.WeakListenerHandler;
import com.ss.android.newmedia.banner.ResultListener;
import com.ss.android.newmedia.banner.BannerRequestThread;
import com.ss.android.newmedia.data.Banner;
import com.ss.android.newmedia.data.StringPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class RecommendFragment extends BaseFragment2 implements UpdateNumberListener, ResultListener {
	View bannerContainer;
	DotImageView dotLayout;
	private ViewPager pager;
	View galleryPlaceholder;
	View listPlaceholder;
	LinearLayout itemContainer;
	BannerPagerAdapter bannerAdapter;
	RecommendListAdapter listAdapter;
	ImageStorage galleryAdapter;
	String appName;
	String tag;
	String defaultBannerName;
	String defaultBannerPackage;
	String defaultBannerUrl;
	AvatarCache tracker;
	protected List pagerBanners = new ArrayList();
	protected List listBanners = new ArrayList();
	/**
	 * Keyed by the package names that onUpdate receives, and looked up by banner name in
	 * updateBadges.
	 */
	protected HashMap badgeCounts = new HashMap();

	/**
	 * Starts at 1; each onResult sets it to the number of pager banners.
	 */
	int bannerCount = 1;
	int currentPosition = 0;
	int pageWidth = 0;
	int pageHeight = 0;
	/**
	 * This default is kept only when onActivityCreated finds no bundle. Bundle.getString returns
	 * null for an absent key, and that null replaces this value.
	 */
	String screenType = "android_hdpi";

	public RecommendFragment() {
	}

	public View.OnClickListener pagerClickListener = new PagerClickListener(this);
	View.OnClickListener itemClickListener = new ItemClickListener(this);

	/**
	 * packageNames is indexed in step with badges, so it must be at least as long; a repeated name
	 * keeps the later count. A failed update or null badges changes nothing.
	 */
	public void onUpdate(boolean success, int item, int errorCode, String[] packageNames, int[] badges) {
		if (success && badges != null) {
			for (int i = 0; i < badges.length; i++) {
				badgeCounts.put(packageNames[i], badges[i]);
			}
			updateBadges();
		}
	}

	/**
	 * A null bannerList changes nothing. Non-empty JSON is saved through setRecommend, so the next
	 * initData can show it before the network answers.
	 */
	@SuppressWarnings("unchecked")
	public void onResult(boolean networkResult, String jsonData, List bannerList) {
		if (bannerList != null) {
			if (!StringUtils.isEmpty(jsonData)) {
				BaseAppData.getAppData().setRecommend(jsonData);
			}
    			pagerBanners.clear();
    			listBanners.clear();
    			// Banners are split by display, ignoring case. A banner matching neither key is
    			// dropped, and a null display throws NullPointerException.
    			for(Object i : bannerList) {
    				Banner banner = (Banner) i;
    				if(banner.display.equalsIgnoreCase(BannerRequestThread.BANNER_KEY)) {
    					pagerBanners.add(banner);
    				} else if(banner.display.equalsIgnoreCase(BannerRequestThread.LIST_KEY)) {
    					listBanners.add(banner);
    				}
    			}
    			bannerCount = pagerBanners.size();
    			// For example, 0 pager banners and 3 list banners hide both the pager and the
    			// gallery placeholder. With 0 of each, the pager is hidden but the placeholder
    			// stays, and tapping it opens the default banner.
    			if (bannerCount > 0) {
    				pager.setVisibility(View.VISIBLE);
    				galleryPlaceholder.setVisibility(View.VISIBLE);
    				
    			} else {
    				pager.setVisibility(View.GONE);
    				if(listBanners.isEmpty()) {
    					galleryPlaceholder.setVisibility(View.VISIBLE);
    				} else {
    					galleryPlaceholder.setVisibility(View.GONE);
    				}
    			}
    			// Dots appear only for two or more pages: 3 banners show three dots with the first
    			// selected, while a single banner hides the dot container.
    			if(bannerCount > 1) {
    				bannerContainer.setVisibility(View.VISIBLE);
    				dotLayout.setDots(bannerCount, 0);
    			} else {
    				bannerContainer.setVisibility(View.GONE);
    				
    			}
    			if(listBanners.size() > 0) {
    				listPlaceholder.setVisibility(View.GONE);
    				
    			} else {
    				listPlaceholder.setVisibility(View.VISIBLE);
    			}
    			refreshItemViews();
    			bannerAdapter.notifyDataSetChanged();
    		// initData passes false for cached and local data, so only a fresh network batch
    		// reaches this step.
    		if (networkResult) {
    			ArrayList lists = new ArrayList();
    			for(Object i : listBanners) {
    				Banner banner = (Banner) i;
				// Only API-type list banners are gathered, as name and verboseName pairs, for the
				// subclass's showListBanners.
				if (banner.action.equalsIgnoreCase(Banner.TYPE_API) || banner.action.equalsIgnoreCase(Banner.TYPE_API_LIST)) {
					lists.add(new StringPair(banner.name, banner.verboseName));
				}
			}
			if (lists.size() > 0) {
				showListBanners(lists);
			}
			String packages = BaseAppData.getAppData().buildEntriesString();
			UpdateNumberHandler task = new UpdateNumberHandler(this);
			new UpdateNumberQueryTask(task, packages).start();
		}
	}
	}

	protected int getLayoutResId() {
		return R.layout.recommend_fragment;
	}

	/**
	 * Uses the views found in onCreateView and the appName and screenType read in
	 * onActivityCreated, so it must run after both. The page size kept is 320 by 400 dp converted
	 * to pixels.
	 */
	protected void initData() {
		pageWidth = (int) ViewUtils.dip2Px(getActivity(), (float) 150);
		pageHeight = (int) ViewUtils.dip2Px(getActivity(), (float) 120);
		pageWidth = (int) ViewUtils.dip2Px(getActivity(), (float) 320);
		pageHeight = (int) ViewUtils.dip2Px(getActivity(), (float) 400);
		galleryAdapter = new ImageStorage(getActivity());
		tracker = new AvatarCache();
		bannerAdapter = new BannerPagerAdapter(this, getActivity());
		pager.setAdapter(bannerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		galleryPlaceholder.setOnClickListener(new BannerClickListener(this));
		listAdapter = new RecommendListAdapter(this, getActivity());
		String jsonString = BaseAppData.getAppData().getRecommend();
		if (!StringUtils.isEmpty(jsonString)) {
			ArrayList cachedBanners = new ArrayList();
			// If parsing throws or parseList returns false, no banners show until a later
			// onResult.
			try {
				JSONObject json = new JSONObject(jsonString);
				if (Banner.parseList(json, cachedBanners)) {
					onResult(false, jsonString, cachedBanners);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Without cached JSON, a subclass can supply banners through getLocalBanners; the
			// default null shows none.
			List defaultBanners = getLocalBanners();
			if (defaultBanners != null) {
				onResult(false, (String) null, defaultBanners);
			}
		}
		// The request thread gets a handler wrapping this fragment, along with appName and
		// screenType.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			WeakListenerHandler task = new WeakListenerHandler(this);
			new BannerRequestThread(task, this.appName, this.screenType).start();
		}
	}

	protected List getLocalBanners() {
		return null;
	}

	protected abstract void openBanner(Banner banner);

	protected abstract void showListBanners(List pairs);

	/**
	 * Rebuilds every row from scratch, passing no convertView, and gives each row the shared
	 * itemClickListener.
	 */
	void refreshItemViews() {
		itemContainer.removeAllViews();
		for (int i = 0; i < listBanners.size(); i++) {
			View view = listAdapter.getView(i, null, itemContainer);
			view.setOnClickListener(itemClickListener);
			itemContainer.addView(view);
		}
		itemContainer.invalidate();
	}

	/**
	 * A count of 150 shows "99+" and a count of 7 shows "7". A count of 0, a negative count or no
	 * entry for the banner name hides the badge. Children without a RecommendViewHolder tag are
	 * skipped.
	 */
	protected void updateBadges() {
		int count = itemContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = itemContainer.getChildAt(i);
			Object tag = child.getTag();
			if (tag != null && tag instanceof RecommendViewHolder) {
				RecommendViewHolder holder = (RecommendViewHolder) tag;
				String id = null;
				if (holder.banner.name != null && badgeCounts.get(holder.banner.name) != null) {
					int value = (Integer) badgeCounts.get(holder.banner.name);
					if (value > 0) {
						if (value > 99) {
							id = "99+";
						} else {
							id = String.valueOf(value);
						}
					}

					if (id != null) {
						holder.numberText.setVisibility(View.VISIBLE);
						holder.numberText.setText(id);
					} else {
						holder.numberText.setVisibility(View.GONE);
					}
				} else {
					holder.numberText.setVisibility(View.GONE);
				}
			}
		}
		itemContainer.invalidate();
	}

	public void onActivityCreated(Bundle savedInstance) {
		super.onActivityCreated(savedInstance);
		// Arguments set on the fragment take precedence, with the hosting activity's intent extras
		// as the fallback.
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
		if (bundle != null) {
			appName = bundle.getString("app_name");
			screenType = bundle.getString("screen_type");
			tag = bundle.getString("tag");
			defaultBannerName = bundle.getString("banner_default_name");
			defaultBannerPackage = bundle.getString("banner_default_package");
			defaultBannerUrl = bundle.getString("banner_default_url");
		}
		initData();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		View v = inflater.inflate(getLayoutResId(), container, false);
		bannerContainer = v.findViewById(R.id.dot_container);
		dotLayout = (DotImageView) v.findViewById(R.id.dot_imageview);
		pager = (ViewPager) v.findViewById(R.id.pager);
		galleryPlaceholder = v.findViewById(R.id.gallery_placeholder);
		listPlaceholder = v.findViewById(R.id.list_placeholder);
		itemContainer = (LinearLayout) v.findViewById(R.id.list_container);
		return v;
	}

	/**
	 * The null checks cover a fragment destroyed before initData created the adapter and the
	 * tracker.
	 */
	public void onDestroy() {
		if (bannerAdapter != null) {
			bannerAdapter.onDestroy();
		}
		super.onDestroy();
		if (tracker != null) {
			tracker.clear();
		}
	}

	/**
	 * onResume and onStop call bannerAdapter without a null check, so they rely on initData having
	 * run.
	 */
	public void onResume() {
		bannerAdapter.onResume();
		super.onResume();
	}

	public void onStop() {
		bannerAdapter.onStop();
		super.onStop();
	}
}
