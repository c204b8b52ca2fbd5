/*
 * Holds the views and current user of one SocialListAdapter row, adds fields to the inherited
 * holder and wires the action text's click listener.
 */
package com.ss.android.article.base.app.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.sdk.feed.BaseItem;

class SocialViewHolder extends com.ss.android.sdk.app.friends.FriendViewHolder {

    public BaseItem item;
    public View divider;
    public ImageView verifiedMark;
    public View actionLayout;
    public TextView newHint;
    public ImageView platformIcon;
    /**
     * Set once by the constructor; rebinding a reused view does not change it.
     */
    public int position = -1;

    final SocialListAdapter owner;

    public SocialViewHolder(SocialListAdapter ad, int position) {
        this.owner = ad;
        this.position = position;
    }

    /**
     * Must run after actionText is assigned, as getView does.
     */
    public void setupActionListener() {
        this.actionText.setOnClickListener(new FollowClickListener(this));
    }
}
