/* Stand-in for the analytics SDK's MobclickAgent: no analytics service, so nothing is fetched or sent; resumes are only noted in memory. */
package com.umeng.analytics;

import android.content.Context;

/**
 * Entry point of the analytics SDK. With no analytics service behind it, there are no online
 * parameters to fetch and page visits are not sent; the stand-in only remembers the last page
 * resumed and when.
 */
public class MobclickAgent {
    private static String lastPage;
    private static long lastResumeTime;

    private MobclickAgent() {
    }

    /**
     * The real SDK downloads the app's online parameters in the background. Nothing is served
     * here, so the call only notes the request in the log.
     */
    public static void updateOnlineConfig(Context context) {
        android.util.Log.d("MobclickAgent", "online config: no analytics service, nothing fetched");
    }

    /** A page (activity) came to the front. */
    public static synchronized void onResume(Context context) {
        lastPage = context.getClass().getName();
        lastResumeTime = System.currentTimeMillis();
    }
}
