/*
 * Holds the child views of one comment row so a recycled row can be rebound without looking the
 * views up again. bindViews must run once on a newly inflated row before any field is read,
 * because it is the only place the fields are set.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;

class CommentViewHolder {
    View container;
    ImageView indicator;
    ImageView avatar;
    View avatarLayout;
    View markView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    View divider;

    /**
     * Looks each child up by its layout id and casts the indicator, avatar and text views to their
     * widget types, so the row layout must use these exact view classes.
     */
    void bindViews(View v) {
        this.container = v.findViewById(R.id.container);
        this.indicator = (ImageView)v.findViewById(R.id.indicator);
        this.avatar = (ImageView)v.findViewById(R.id.avatar);
        this.avatarLayout = v.findViewById(R.id.avatar_layout);
        this.markView = v.findViewById(R.id.mark_v);
        this.nameView = (TextView)v.findViewById(R.id.name);
        this.timeView = (TextView)v.findViewById(R.id.time);
        this.contentView = (TextView)v.findViewById(R.id.comment);
        this.divider = v.findViewById(R.id.divider);
    }
}
