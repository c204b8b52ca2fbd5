package com.ss.android.article.base.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drives a view's height from an animator that yields Integer values.
 */
class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ViewGroup.LayoutParams params;
    private final View view;
    final TtsArticleListFragment owner;

    public HeightUpdateListener(TtsArticleListFragment owner, View view) {
        this.owner = owner;
        this.view = view;
        // The params object is captured once and reused on every frame.
        this.params = view.getLayoutParams();
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer; any other type makes this cast throw.
        this.params.height = ((Integer) animation.getAnimatedValue()).intValue();
        this.view.setLayoutParams(this.params);
    }
}
