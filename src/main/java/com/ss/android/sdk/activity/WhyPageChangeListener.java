package com.ss.android.sdk.activity;

import android.support.v4.view.ViewPager;

/**
 * Page change listener that passes the picture count and the selected page to the fragment's dot
 * indicator.
 */
class WhyPageChangeListener extends
		ViewPager.SimpleOnPageChangeListener {
	final ShareWhyFragment fragment;

	public void onPageSelected(int position) {
		this.fragment.dotIndicator.setDots(this.fragment.whyPictures.length, position);
	}

	WhyPageChangeListener(ShareWhyFragment fragment) {
		this.fragment = fragment;
	}
}
