/*
 * Keeps the fragment in step with the pager. On each page change it redraws the dots, stores the
 * position that PagerClickListener reads, then refreshes that page's banner.
 */
package com.ss.android.newmedia.recommend;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final RecommendFragment owner;

    PageChangeListener(RecommendFragment owner) {
        this.owner = owner;
    }

    public void onPageSelected(int position) {
        owner.dotLayout.setDots(owner.bannerCount, position);
        owner.currentPosition = position;
        owner.bannerAdapter.refreshBanner(position);
    }
}
