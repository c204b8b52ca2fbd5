/*
 * Handles taps on list rows whose tag is a RecommendViewHolder. It hides the row's badge count
 * first, then opens the row's banner if it has one; rows with any other tag are ignored.
 */
package com.ss.android.newmedia.recommend;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final RecommendFragment owner;

    ItemClickListener(RecommendFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof RecommendViewHolder) {
            RecommendViewHolder holder = (RecommendViewHolder) tag;
            holder.numberText.setVisibility(View.GONE);
            if (holder.banner != null) {
                owner.openBanner(holder.banner);
            }
        }
    }
}
