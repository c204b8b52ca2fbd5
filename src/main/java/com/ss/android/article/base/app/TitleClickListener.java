/*
 * Forwards a tap on an embedded ad page to its holder, which passes it to the ad with code 1.
 */
package com.ss.android.article.base.app;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final EmbeddedAdViewHolder holder;

    TitleClickListener(EmbeddedAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.onTitleClick();
    }
}
