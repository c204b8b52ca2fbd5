/*
 * Recommendation fragment that logs every banner tap and, for download banners only, opens the
 * banner's app or downloads it from the first action URL.
 */
package com.ss.android.article.base.activity;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.newmedia.data.Banner;
import com.ss.android.newmedia.recommend.RecommendFragment;

import java.util.List;

public class BannerFragment extends RecommendFragment {
	@Override
	public void openBanner(Banner banner) {
		EventLogger.onEvent(getActivity(), "recommend", banner.name);
		// Logging happens first, so banners with no URLs or another action type are still counted
		// before the early return.
		if (banner.actionUrls == null
				|| banner.actionUrls.length == 0
				|| !banner.action
						.equalsIgnoreCase(Banner.TYPE_DOWNLOAD))
			return;
		String url = banner.actionUrls[0];
		AppUtils.openAppOrDownload(getActivity(),
				banner.packageName, url);
	}

	@Override
	public void showListBanners(List list) {
	}
}
