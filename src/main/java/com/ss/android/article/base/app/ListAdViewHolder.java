/*
 * Caches the views of one ad row, together with its ad, list position and the night-mode flag last
 * applied. It also owns three click listeners, created once per holder.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ListAdViewHolder {

    final View.OnClickListener itemClickListener;
    final View.OnClickListener popIconClickListener;
    final View.OnClickListener taobaoPopIconClickListener;

    final ArticleAdapter adapter;

    public View infoLayout;
    public TextView adLabel;
    public TextView downloadBtn;
    public TextView taobaoAdLabel;
    public ImageView image;
    public ImageView popIcon;
    public ImageView largeImage;
    public TextView taobaoTime;
    public TextView time;
    public View divider;

    public FeedAdInfo ad;


    public View taobaoInfoLayout;
    public TextView taobaoSource;
    /**
     * Rebinding only needs to update this field, because the click listeners read it at click
     * time.
     */
    public int position;
    public View layout;
    public View bottomGap;
    public TextView source;
    public TextView title;
    public boolean isNight;
    public ImageView taobaoPopIcon;


    /**
     * Each listener holds this holder rather than a fixed position, so the listeners are never
     * recreated on rebind. The night flag starts false.
     */
    ListAdViewHolder(ArticleAdapter articleadapter) {
        super();
        adapter = articleadapter;
        isNight = false;
        itemClickListener = new HolderClickListener(this);
        popIconClickListener = new HolderClickListenerType1(this);
        taobaoPopIconClickListener = new HolderClickListenerType9(this);
    }

}
