/* Stand-in for the analytics SDK's MobclickAgent: no analytics service, so there is no online config to fetch. */
package com.umeng.analytics;

import android.content.Context;

/**
 * Entry point of the analytics SDK. The app only asks it to refresh the online parameters; with no
 * analytics service behind it, the stand-in keeps none and returns at once.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    /**
     * The real SDK downloads the app's online parameters in the background. Nothing is served
     * here, so the call only notes the request in the log.
     */
    public static void updateOnlineConfig(Context context) {
        android.util.Log.d("MobclickAgent", "online config: no analytics service, nothing fetched");
    }
}
