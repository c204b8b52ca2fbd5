/*
 * Holds the views, entry and position of the login row in the feed. Its two listeners are made
 * once per holder and read entry and position when tapped, so bind must run before any tap.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LoginViewHolder
	{
		
		final ArticleAdapter owner;
		
		public boolean isNight = false;
		
		LoginViewHolder(ArticleAdapter owner) {
			super();
			this.owner = owner;
		}

		public View root;
		public TextView title;
		public TextView time;
		public TextView source;
		public ImageView popIcon;
		public View divider;
		public ImageView largeImage;
	    public ArticleEntry entry;

	    /**
	     * Stays -1 until bind runs; LoginItemActionListener passes it to the list as is.
	     */
	    int position = -1;

	    final View.OnClickListener itemClickListener = new LoginClickListener(this); 
	    final View.OnClickListener popIconClickListener = new LoginItemActionListener(this);

		public void bind(final ArticleEntry entry, final int position)
		{
			this.entry = entry;
			this.position = position;
		}
	};
