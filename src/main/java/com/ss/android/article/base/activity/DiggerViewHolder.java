/*
 * Cached row views for one digger list item, plus the night-mode flag the row was last themed for,
 * which DiggerListAdapter compares with the app setting.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DiggerViewHolder {
    
    final DiggListFragment fragment;
    
    DiggerViewHolder(DiggListFragment fragment) {
        this.fragment = fragment;
    }
    
    ImageView avatarView;
    TextView nickNameView;
    ImageView vipView;
    TextView descriptionView;
    View dividerView;
    boolean nightMode;
}
