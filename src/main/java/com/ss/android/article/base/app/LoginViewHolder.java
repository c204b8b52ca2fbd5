package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of the login prompt row in the feed; bind sets the entry and position that the
 * click listeners read.
 */
class LoginViewHolder
	{
		
		final ArticleAdapter owner;
		
		public boolean nightModeApplied = false;
		
		LoginViewHolder(ArticleAdapter owner) {
			super();
			this.owner = owner;
		}

		public View rootLayout;
		public TextView titleText;
		public TextView descText;
		public TextView actionText;
		public ImageView iconView;
		public View dividerView;
		public ImageView avatar;
	    public ArticleEntry entry;

	    int position = -1;

	    final View.OnClickListener loginClickListener = new LoginClickListener(this); 
	    final View.OnClickListener itemActionClickListener = new LoginItemActionListener(this);

		public void bind(final ArticleEntry entry, final int position)
		{
			this.entry = entry;
			this.position = position;
		}
	};
