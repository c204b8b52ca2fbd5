package com.ss.android.article.base.activity;

import android.view.View;

class EjectClickListener implements View.OnClickListener {
    final ArticleMainActivityBase activity;

    EjectClickListener(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Logs the tab event before opening the subscribe screen.
     */
    public void onClick(View v) {
        this.activity.reportTabEvent("eject_on");
        SubscribeActivity.start(this.activity);
    }
}
