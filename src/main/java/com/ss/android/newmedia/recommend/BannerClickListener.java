/*
 * Opens a fallback download banner built from the fragment's default name, package and URL, which
 * come from its arguments. RecommendFragment attaches this listener to the gallery placeholder.
 */
package com.ss.android.newmedia.recommend;

import android.view.View;

import com.ss.android.newmedia.data.Banner;

class BannerClickListener implements View.OnClickListener {
    final RecommendFragment owner;

    BannerClickListener(RecommendFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Banner banner = new Banner();
        banner.action = Banner.TYPE_DOWNLOAD;
        banner.name = owner.defaultBannerName;
        banner.packageName = owner.defaultBannerPackage;
        banner.actionUrls = new String[1];
        banner.actionUrls[0] = owner.defaultBannerUrl;
        owner.openBanner(banner);
    }
}
