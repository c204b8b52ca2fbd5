/*
 * Reports a tap on an app ad's pop icon to the list as item action 10, at the holder's current
 * position.
 */
package com.ss.android.article.base.app;

import android.view.View;

class AppMoreClickListener implements View.OnClickListener {
    final AppAdV18ViewHolder holder;

    AppMoreClickListener(AppAdV18ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.adapter.listContext.onItemAction(
                this.holder.position, v, 10);
    }
}
