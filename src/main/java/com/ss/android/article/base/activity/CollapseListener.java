package com.ss.android.article.base.activity;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

class CollapseListener implements Animator.AnimatorListener {
    final TtsArticleListFragment owner;
    private final View view;

    public CollapseListener(TtsArticleListFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public void onAnimationStart(Animator animation) {
    }

    /**
     * Runs when the collapse animation ends: the removal callback fires first, then the row is
     * pinned to zero height so it stays hidden before the owner is told.
     */
    public void onAnimationEnd(Animator animation) {
        if (this.owner.adapter != null) {
            this.owner.adapter.removeAnimator(this.view);
        }
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        params.height = 0;
        this.view.setLayoutParams(params);
        this.owner.refreshList();

    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
