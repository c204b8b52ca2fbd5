package com.ss.android.article.base.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.article.base.R;

/**
 * Views of the update detail's "users who digged" row: the row container, its divider, the digg
 * indicator, the arrow to the full list and the box the avatars go into.
 */
class DiggUsersViewHolder {
    View container;
    View divider;
    ImageView indicator;
    ImageView arrow;
    ViewGroup avatarContainer;

    void bindViews(View view) {
        container = view.findViewById(R.id.container);
        divider = view.findViewById(R.id.divider);
        indicator = (ImageView) view.findViewById(R.id.indicator);
        arrow = (ImageView) view.findViewById(R.id.arrow);
        avatarContainer = (ViewGroup) view.findViewById(R.id.user_container);
    }
}
