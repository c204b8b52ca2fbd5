/*
 * On click, undoes a dislike: toggleDislike is called only when the current article exists and is
 * already marked as disliked, so a click never adds one.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.ArticleItem;

class ConditionalActionClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ConditionalActionClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        ArticleItem article = this.activity.getCurrentArticle();
        if (article != null && article.userDislike) {
            this.activity.toggleDislike();
        }
    }
}
