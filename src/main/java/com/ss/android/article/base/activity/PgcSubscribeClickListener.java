/*
 * Ignores clicks until pgcData holds a positive id, then swaps the button for the spinner and runs
 * SubscribeTask. The logged event is picked from the flag before the task flips it, so it names
 * the requested action.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class PgcSubscribeClickListener implements View.OnClickListener {

    final ArticlePgcFragment fragment;

    PgcSubscribeClickListener(ArticlePgcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.pgcData == null || this.fragment.pgcData.getAdId() <= 0) {
            return;
        }
        this.fragment.subscribeProgress.setVisibility(View.VISIBLE);
        this.fragment.subscribeButton.setVisibility(View.GONE);
        new SubscribeTask(this.fragment).execute(this.fragment.pgcData.getAdId());

        this.fragment.trackEvent(this.fragment.subscribed ? "unsubscribe" : "subscribe");
    }
}
