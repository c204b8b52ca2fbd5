/*
 * Calls reportArticle on the detail activity for each click of the attached view, with no checks
 * of its own.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ReportArticleClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ReportArticleClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.reportArticle();
    }
}
