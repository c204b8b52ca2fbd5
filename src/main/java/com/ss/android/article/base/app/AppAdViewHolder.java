package com.ss.android.article.base.app;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;

/**
 * One page of an embedded app ad pager in the feed: the ad's title, description, label, action
 * and its icon (display style 1) or wide image (style 2).
 */
class AppAdViewHolder {

    final ArticleAdapter adapter;
    final Context context;
    final AppAdPagerAdapter pagerAdapter;

    public EmbeddedAd ad;
    public int position;
    /** Display style of the ads of the cell: 1 icon, 2 wide image. */
    public int readState;
    /** Night mode the views were last themed for. */
    public boolean nightMode;

    public View backgroundView;
    public TextView titleView;
    public TextView descView;
    public TextView localView;
    public TextView actionView;
    public ImageView iconView;
    public ImageView imageView;
    public View dividerView;

    AppAdViewHolder(ArticleAdapter adapter, Context context, EmbeddedAd ad, int position, int readState,
            AppAdPagerAdapter pagerAdapter) {
        this.adapter = adapter;
        this.context = context;
        this.ad = ad;
        this.position = position;
        this.readState = readState;
        this.pagerAdapter = pagerAdapter;
        // Differs from any real mode, so the first bind themes the views.
        this.nightMode = !adapter.settings.isNightModeToggled();
    }

    public void initViews(View view) {
        backgroundView = view.findViewById(R.id.root);
        titleView = (TextView) view.findViewById(R.id.title);
        descView = (TextView) view.findViewById(R.id.desc);
        localView = (TextView) view.findViewById(R.id.label);
        actionView = (TextView) view.findViewById(R.id.action);
        iconView = (ImageView) view.findViewById(R.id.icon);
        imageView = (ImageView) view.findViewById(R.id.image);
        dividerView = view.findViewById(R.id.divider);
    }

    /** A tap on the page opens the ad, a tap on the action its download. */
    public void bindItem() {
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    ad.handleClick(context, true, 1);
                }
            }
        });
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    ad.handleClick(context, true, 2);
                }
            }
        });
    }

    public void bindContent() {
        if (ad == null) {
            return;
        }
        titleView.setText(ad.title);
        descView.setText(ad.description);
        if (!StringUtils.isEmpty(ad.label)) {
            localView.setText(ad.label);
            localView.setVisibility(View.VISIBLE);
        } else {
            localView.setVisibility(View.GONE);
        }
        iconView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        if (readState == 1) {
            iconView.setVisibility(View.VISIBLE);
            if (adapter.appIconLoader != null) {
                adapter.appIconLoader.displayImage(iconView, ad.image);
            }
        } else if (readState == 2) {
            imageView.setVisibility(View.VISIBLE);
            if (adapter.wideImageLoader != null) {
                adapter.wideImageLoader.displayImage(imageView, ad.image, false);
            }
        }
    }
}
