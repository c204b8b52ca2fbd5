/*
 * Click handler on the offline-download screen that does nothing while a download runs. Otherwise
 * it commits pending changes, then checks the network and downloads if any category is pinned, or
 * shows an empty-category toast.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

import java.util.List;

class DownloadCategoryClickListener implements View.OnClickListener {
    
    final DownloadActivity activity;
    
    DownloadCategoryClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.downloading) {
            // Committed before the pinned list is read, so that read sees the committed state.
            activity.commitChanges();
            List list = activity.categoryManager.getPinnedEntries();
            if (list != null && !list.isEmpty()) {
            	activity.checkNetworkAndDownload();
            } else {
                ViewUtils.showToast(activity, R.string.toast_empty_category);
            }
        }
    }

}
