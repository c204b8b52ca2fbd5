/*
 * Forwards a tap on an app ad's action view to AppAdV18ViewHolder.onActionClick, which passes it
 * to the ad.
 */
package com.ss.android.article.base.app;

import android.view.View;

class AppActionClickListener implements View.OnClickListener {
    final AppAdV18ViewHolder holder;

    AppActionClickListener(AppAdV18ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.onActionClick();
    }
}
