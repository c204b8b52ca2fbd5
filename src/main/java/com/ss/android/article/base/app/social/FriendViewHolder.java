/*
 * Holds the views of one friend row; FriendListAdapter.getView fills it once and stores it as the
 * row's tag for reuse.
 */
package com.ss.android.article.base.app.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder {

    public View itemLayout;
    public View divider;
    public ImageView avatar;
    public TextView nameText;
    public View actionLayout;
    public TextView updateText;
    public ImageView verifiedMark;

    /**
     * Night setting last applied by applyTheme.
     */
    public boolean nightModeApplied;

    final FriendListAdapter owner;

    FriendViewHolder(FriendListAdapter owner) {
        this.owner = owner;
        this.nightModeApplied = false;
    }
}
