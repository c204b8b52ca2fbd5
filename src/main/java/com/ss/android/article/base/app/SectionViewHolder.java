/*
 * Holds the views of a section header row showing a date and day, plus the night-mode flag.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.TextView;

class SectionViewHolder
	{
		public View background;
		public TextView dateText;
		public TextView dayText;
		public View divider;
		public boolean isNight = false;
		
		SectionViewHolder() { }
	};
