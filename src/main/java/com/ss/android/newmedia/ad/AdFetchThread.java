/*
 * Wraps AppRecommendationManager.fetchFromServer as a named task. maybeFetch creates it under the
 * name AppAd-Thread and starts it through startAsync.
 */
package com.ss.android.newmedia.ad;

import com.ss.android.common.JsonUtils;

class AdFetchThread extends JsonUtils {

    final AppRecommendationManager manager;
    
    AdFetchThread(AppRecommendationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.fetchFromServer();
    }
    
}
