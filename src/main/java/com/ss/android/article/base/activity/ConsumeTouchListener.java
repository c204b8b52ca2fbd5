/*
 * Swallows every touch on the view it is set on by returning true, so neither that view's own
 * touch handling nor its parents get the events.
 */
package com.ss.android.article.base.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final DetailActivity activity;

    ConsumeTouchListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
