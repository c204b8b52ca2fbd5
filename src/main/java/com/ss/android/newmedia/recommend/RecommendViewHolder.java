package com.ss.android.newmedia.recommend;

import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.newmedia.data.Banner;

/**
 * Row view references for the recommend list, plus the Banner the row is currently bound to.
 */
class RecommendViewHolder {
	public Banner banner;
	public ImageView imageView;
	public TextView titleText;
	public TextView descText;
	public TextView numberText;
	public ImageView arrowView;
}
