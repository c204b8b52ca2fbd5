package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for an ad list row. Its three click listeners are made once and read position at
 * click time.
 */
class ListAdViewHolder {

    final View.OnClickListener clickListener;
    final View.OnClickListener diggClickListener;
    final View.OnClickListener shareClickListener;

    final ArticleAdapter adapter;

    public View actionView;
    public TextView adLabelView;
    public TextView adActionView;
    public TextView adTitleView;
    public ImageView adImageView;
    public ImageView avatarView;
    public ImageView backgroundView;
    public TextView commentView;
    public TextView dateView;
    public View divider;

    public AdInfo2 item;


    public View likeView;
    public TextView nameView;
    /**
     * Must be kept current when the row is rebound, because the listeners report this value.
     */
    public int position;
    public View rootView;
    public View shareView;
    public TextView sourceView;
    public TextView titleView;
    public boolean isExpanded;
    public ImageView imageView;


    ListAdViewHolder(ArticleAdapter articleadapter) {
        super();
        adapter = articleadapter;
        isExpanded = false;
        clickListener = new HolderClickListener(this);
        diggClickListener = new HolderClickListenerType1(this);
        shareClickListener = new HolderClickListenerType9(this);
    }

}
