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
     * Defers to the fragment so the slide runs through the shared view action.
     */
    protected void onReload() {
        this.owner.performSlide();
    }
}
