package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Click handler that reports the article.
 */
class DetailClickListener5 implements View.OnClickListener {
    final DetailActivity activity;

    DetailClickListener5(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.reportArticle();
    }
}
