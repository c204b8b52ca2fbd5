/*
 * Preloads into the cache the images of the splash ads and then of the app ads, through
 * AppRecommendationManager.preloadImage, on a worker that startAdCheck starts. While on Wi-Fi the
 * loop goes through the whole list. Off Wi-Fi each list stops after its first image that is
 * cached.
 */
package com.ss.android.newmedia.ad;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.PathResolver;

import java.util.List;

class AdCheckTask extends AdWorkerThread {

    final AppRecommendationManager manager;
    final List splashAds;
    final PathResolver store;
    final List appAds;
    
    AdCheckTask(AppRecommendationManager manager, List splashAds, PathResolver store, List appAds) {
        this.manager = manager;
        this.splashAds = splashAds;
        this.store = store;
        this.appAds = appAds;
    }

    @Override
    public void doWork() {
        int completed = 0;
        // Wi-Fi state is read again for every item, so a switch away from Wi-Fi partway through
        // takes effect on the next item.
        for (SplashAd r : (List<SplashAd>)splashAds) {
            boolean isWifi = NetworkUtils.isWifi(manager.context);
            boolean imageSuccess = manager.preloadImage(store, r.url);
            if (imageSuccess) {
                completed ++;
            }
            // Off Wi-Fi the loop goes on only while nothing has succeeded. For example, off Wi-Fi
            // with results fail, ok, ok, the loop stops after the second item.
            if (isWifi || completed <= 0) {
                continue;
            }
            break;
        }
        // The counter starts again so the app-ad list gets its own one-success allowance off
        // Wi-Fi.
        completed = 0;
        for (AppAd r : (List<AppAd>)appAds) {
            boolean isWifi = NetworkUtils.isWifi(manager.context);
            boolean imageSuccess = manager.preloadImage(store, r.url);
            if (imageSuccess) {
                completed ++;
            }
            if (isWifi || completed <= 0) {
                continue;
            }
            break;
        }
    }
    
}
