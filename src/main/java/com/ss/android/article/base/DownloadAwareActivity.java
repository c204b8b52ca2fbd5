/*
 * Activity helper whose cleanup also stops any offline download, clears the app data caches,
 * refreshes detail states and removes both download notifications.
 */
package com.ss.android.article.base;

import android.app.Activity;

import com.ss.android.newmedia.ActivityHelper;

public class DownloadAwareActivity extends ActivityHelper {

    public DownloadAwareActivity(Activity activity) {
        super(activity);
    }
    
    @Override
    protected void cleanup() {
        super.cleanup();

        ArticleDownloadManager.stopActiveDownload();
        ArticleAppData data = ArticleAppData.getAppData();

        data.clearCaches();
        data.notifyDetailStates();
        
        // Notification failures here are swallowed so cleanup finishes.
        try {
            notificationManager.cancel(R.id.notify_downloading);
            notificationManager.cancel(R.id.notify_download_done);
        } catch (Exception e) {
        }
    }

}
