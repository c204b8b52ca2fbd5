package com.ss.android.article.base.activity;

import android.content.Context;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.app.ImageLoadGate;
import com.ss.android.common.util.NetworkUtils;

/**
 * Tells a detail page whether images may be loaded now: never without a network, always on Wi-Fi,
 * and on a mobile network unless the flow mode (2) asks for no images.
 */
class PageImageGate implements ImageLoadGate {
    final ArticleViewHolder page;
    // Set while an image load waits for the page to be shown.
    boolean pending = false;

    PageImageGate(ArticleViewHolder page) {
        this.page = page;
    }

    @Override
    public boolean canLoadImages() {
        if (page.webView == null) {
            return false;
        }
        Context context = page.webView.getContext();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return false;
        }
        if (NetworkUtils.isWifi(context)) {
            return true;
        }
        ArticleAppData appData = ArticleAppData.getAppData();
        return appData == null || appData.getFlowMode() != 2;
    }
}
