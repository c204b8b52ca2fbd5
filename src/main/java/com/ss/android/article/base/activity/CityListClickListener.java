/*
 * Opens CityListActivity for result code 120 from the recent-articles fragment, slides it in from
 * the right, and logs a city-selection entry event under "category_nav".
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.R;

class CityListClickListener implements View.OnClickListener {
    final ArticleRecentFragment fragment;

    CityListClickListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.context, CityListActivity.class);
        fragment.startActivityForResult(intent, 120);
        // overridePendingTransition exists only on Activity, so any other context opens the screen
        // without the slide.
        if (this.fragment.context instanceof Activity) {
            ((Activity) this.fragment.context).overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
        com.ss.android.common.event.EventLogger.logEvent(this.fragment.context, "category_nav", "select_city_enter");
    }
}
