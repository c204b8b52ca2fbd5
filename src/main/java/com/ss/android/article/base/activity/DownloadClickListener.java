/*
 * Handles the drawer's offline-download button. While a download is running it shows a toast
 * instead of opening anything; otherwise it starts DownloadActivity with the same left slide the
 * drawer uses for search and subscribe.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.ArticleDownloadManager;
import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

class DownloadClickListener
    implements android.view.View.OnClickListener
{

    final CategoryNavFragment fragment;

    DownloadClickListener(CategoryNavFragment categorynavfragment)
    {
        fragment = categorynavfragment;
    }

    @Override
    public void onClick(View view)
    {
        Activity activity = fragment.getActivity();
        // Does nothing once the fragment is detached.
        if (activity != null)
            if (ArticleDownloadManager.isDownloadRunning())
            {
                ViewUtils.showToast(activity, R.string.toast_downloading);
            } else
            {
                Intent intent = new Intent(activity, DownloadActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
    }
}
