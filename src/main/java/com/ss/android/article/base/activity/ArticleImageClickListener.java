package com.ss.android.article.base.activity;

import android.content.DialogInterface;

/**
 * Confirms the detail page's "always show large images" question: images are then loaded in
 * full (flow mode 1) on every network.
 */
class ArticleImageClickListener implements DialogInterface.OnClickListener {
    final DetailActivity activity;

    ArticleImageClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.appData.setFlowMode(1);
    }
}
