/*
 * Forwards a tap on an app ad row to AppAdV18ViewHolder.onTitleClick, which passes it to the ad
 * with code 1.
 */
package com.ss.android.article.base.app;

import android.view.View;

class AppTitleClickListener implements View.OnClickListener {
    final AppAdV18ViewHolder holder;

    AppTitleClickListener(AppAdV18ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.onTitleClick();
    }
}
