/*
 * Forwards a tap on an embedded ad's action button to its view holder, which hands it to the ad.
 */
package com.ss.android.article.base.app;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final EmbeddedAdViewHolder holder;

    ActionClickListener(EmbeddedAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.onActionClick();
    }
}
