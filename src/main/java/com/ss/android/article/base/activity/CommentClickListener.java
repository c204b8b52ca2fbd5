/*
 * On a comment click, logs the comment event, closes the activity's popup window and then restores
 * the cached article, in that order.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.common.event.EventLogger;

class CommentClickListener implements View.OnClickListener {
    final DetailActivity activity;

    CommentClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        EventLogger.logEvent(this.activity.appContext, "comment", "click_comment");
        this.activity.dismissPopupWindow();
        this.activity.restoreCachedArticle();
    }
}
