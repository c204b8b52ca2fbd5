/*
 * Passes touch events from the row's root view straight to the inline ad pager.
 */
package com.ss.android.article.base.app;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {
    final InlineAdViewHolder holder;
    final ArticleAdapter owner;

    PagerTouchListener(InlineAdViewHolder holder, ArticleAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.holder.pager != null) {
            return this.holder.pager.dispatchTouchEvent(event);
        }
        // Without a pager, the touch is left unconsumed for other views.
        return false;
    }
}
