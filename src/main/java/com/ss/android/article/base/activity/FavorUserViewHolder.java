/*
 * Holds a user row's child views, the user bound to the row and the night mode its colours were
 * last set for.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.sdk.feed.BaseItem;

class FavorUserViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView descriptionView;
    public ImageView arrowView;
    public View dividerView;

    public boolean nightMode = false;
    BaseItem item;
}
