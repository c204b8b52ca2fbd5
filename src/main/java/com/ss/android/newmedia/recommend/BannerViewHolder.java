package com.ss.android.newmedia.recommend;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-page view references plus the bound position, set to -1 after recycling.
 */
class BannerViewHolder {
	int position;
	public ImageView imageView;
	public TextView descText;
}
