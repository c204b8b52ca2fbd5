/*
 * Submit click that sends the current article to submitCommentOrLogin with an empty string and 0L,
 * and does nothing when no article is current.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.ArticleItem;

class SubmitClickListener implements View.OnClickListener {
    final DetailActivity activity;

    SubmitClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ArticleItem current = this.activity.getCurrentArticle();
        if (current != null) {
            this.activity.submitCommentOrLogin(current, "", 0L);
        }
    }
}
