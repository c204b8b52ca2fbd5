package com.ss.android.article.base.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * Listener to update view's height
 */
class HeightUpdateListener implements com.c.a.t {
    /**
     * Height listener for the adapter's collapse animation.
     */
    final SuggestionAdapter outer;

    private final View view;
    private final ViewGroup.LayoutParams layoutParams;

    public HeightUpdateListener(SuggestionAdapter suggestionAdapter, View view) {
        outer = suggestionAdapter;
        this.view = view;
        layoutParams = view.getLayoutParams();
    }

    @Override
    public void a(com.c.a.m valueAnimator) {
        // Each frame copies the animated integer value into the row height, so the view shrinks
        // step by step.
        layoutParams.height = (Integer) valueAnimator.f();
        view.setLayoutParams(layoutParams);
    }

}
