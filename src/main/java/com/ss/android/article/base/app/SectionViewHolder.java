package com.ss.android.article.base.app;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of a section header row in the feed.
 */
class SectionViewHolder
	{
		public View itemView;
		public TextView titleView;
		public TextView subtitleView;
		public View dividerView;
		public boolean hidden = false;
		
		SectionViewHolder() { }
	};
