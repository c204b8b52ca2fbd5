/*
 * Swallows taps on the error view; setting any click listener makes the view clickable, so taps
 * stop there.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final SocialListBaseFragment fragment;

    EmptyClickListener(SocialListBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
