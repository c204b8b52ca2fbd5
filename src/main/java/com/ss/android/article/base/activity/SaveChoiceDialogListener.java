/*
 * Acts on a dialog choice about the current article and does nothing when there is none. What each
 * index means depends on the app's detail report type: when it is 0 or more, index 0 opens the
 * report dialog, 1 toggles dislike and 2 loads the article with an ad; otherwise index 0 toggles
 * dislike and 1 loads it with an ad.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

import com.ss.android.article.base.app.ArticleItem;

class SaveChoiceDialogListener implements DialogInterface.OnClickListener {
    final DetailActivity activity;

    SaveChoiceDialogListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArticleItem article = this.activity.getCurrentArticle();
        if (article != null) {
            if (this.activity.appData.getDetailReportType() >= 0) {
                if (which == 2) {
                    this.activity.loadArticleWithAd(article);
                }
                if (which == 1) {
                    this.activity.toggleDislike();
                }
                if (which == 0) {
                    this.activity.showReportDialog(article);
                    return;
                }
                return;
            }
            if (which == 1) {
                this.activity.loadArticleWithAd(article);
            }
            if (which == 0) {
                this.activity.toggleDislike();
            }
        }
    }
}
