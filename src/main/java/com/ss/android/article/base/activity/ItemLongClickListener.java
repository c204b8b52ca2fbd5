/*
 * On a long press, starts dragging the category in the selected layout and marks the view
 * selected. If the view's tag is a ListEntry, it also logs a navigation event named after that
 * entry's title.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.ss.android.article.base.app.ListEntry;

class ItemLongClickListener implements OnLongClickListener {
	final SubscribeActivity owner;
	ItemLongClickListener(SubscribeActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onLongClick(View v) {
		owner.categoryLayout.startDrag(v);
		v.setSelected(true);
		v.setEnabled(true);
		Object tag = v.getTag();
		if (tag instanceof ListEntry) {
			ListEntry entry = (ListEntry) tag;
			owner.trackNavigation("drag_mine_" + entry.title);
		}
		return true;
	}
}
