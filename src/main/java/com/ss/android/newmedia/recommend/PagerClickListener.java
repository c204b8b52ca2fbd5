/*
 * Opens the pager banner at the fragment's currentPosition, which PageChangeListener keeps
 * current. The position must be a valid index into pagerBanners.
 */
package com.ss.android.newmedia.recommend;

import android.view.View;

import com.ss.android.newmedia.data.Banner;

class PagerClickListener implements View.OnClickListener {
    final RecommendFragment owner;

    PagerClickListener(RecommendFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Banner banner = (Banner)owner.pagerBanners.get(owner.currentPosition);
        owner.openBanner(banner);
    }
}
