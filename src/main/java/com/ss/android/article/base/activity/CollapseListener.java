package com.ss.android.article.base.activity;

import android.view.View;
import android.view.ViewGroup;

class CollapseListener implements com.c.a.b {
    final TtsArticleListFragment owner;
    private final View view;

    public CollapseListener(TtsArticleListFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public void a(com.c.a.a animation) {
    }

    /**
     * Runs when the collapse animation ends: the removal callback fires first, then the row is
     * pinned to zero height so it stays hidden before the owner is told.
     */
    public void b(com.c.a.a animation) {
        if (this.owner.adapter != null) {
            this.owner.adapter.removeAnimator(this.view);
        }
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        params.height = 0;
        this.view.setLayoutParams(params);
        this.owner.refreshList();

    }

    public void c(com.c.a.a animation) {
    }

    public void d(com.c.a.a animation) {
    }
}
