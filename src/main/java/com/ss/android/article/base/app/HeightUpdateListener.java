/*
 * Drives a view's height from a ValueAnimator, writing each animated value into the view's layout
 * params and reapplying them so the view lays out again.
 */
package com.ss.android.article.base.app;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Listener to update view's height
 */
class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SuggestionAdapter outer;

    private final View view;
    private final ViewGroup.LayoutParams layoutParams;

    public HeightUpdateListener(SuggestionAdapter suggestionAdapter, View view) {
        outer = suggestionAdapter;
        this.view = view;
        layoutParams = view.getLayoutParams();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values; any other type fails this cast.
        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(layoutParams);
    }

}
