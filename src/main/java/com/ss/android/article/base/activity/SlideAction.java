package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

class SlideAction extends BaseViewHolder {
    final TtsArticleListFragment owner;

    public SlideAction(TtsArticleListFragment owner, View view) {
        super(view);
        this.owner = owner;
    }

    /**
     * Retry and "more" load the next page through the fragment.
     */
    protected void onReload() {
        this.owner.bindData();
    }
}
