/*
 * Sends a single GET to the given URL on its own thread, discards the response and logs any
 * failure instead of throwing.
 */
package com.ss.android.sdk.app;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;

class ShareInfoThread extends Thread {
    final SpipeData owner;
    final String url;
    ShareInfoThread(SpipeData spipe, String url_) {
        super();
        owner = spipe;
        url = url_;
    }

    public void run() {
        try {
            NetworkUtils.httpGet(8192, url);
        } catch (Throwable t) {
            Logger.d("shareapi", "app_share exception:" + t);
        }
    }
}
