/*
 * Scrolls the given ScrollView back to its top-left corner on click; RecommendActivity2 attaches
 * this listener to its title bar.
 */
package com.ss.android.newmedia.recommend;

import android.view.View;
import android.widget.ScrollView;

class ScrollToTopListener implements View.OnClickListener {
    final RecommendActivity2 activity;
    final ScrollView scrollView;

    ScrollToTopListener(RecommendActivity2 activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    public void onClick(View v) {
        scrollView.scrollTo(0, 0);
    }
}
