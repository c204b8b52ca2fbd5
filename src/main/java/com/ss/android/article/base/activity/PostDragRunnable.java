package com.ss.android.article.base.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.R;

class PostDragRunnable implements Runnable {
	final SubscribeActivity owner;
	
	final ViewGroup group;
	final View item;
	
	PostDragRunnable(SubscribeActivity owner, ViewGroup parent, View item) {
		this.owner = owner;
		this.group = parent;
		this.item = item;
	}
	
	@Override
	public void run() {
		//取最后一个子项的位置，没有子项时取容器自身的位置
		int size = group.getChildCount();
		if (size <= 0) {
			group.getLocationInWindow(owner.temp1);
		} else {
			View last = group.getChildAt(size - 1);
			if (last != null) {
				last.getLocationInWindow(owner.temp1);
			}
		}
		// All y values are taken relative to the layer that holds the moving copy. For example, an
		// item at y 900 with the layer at y 300 gives 600.
		((View) owner.categoryLayoutView.getParent()).getLocationInWindow(owner.temp2);

		owner.animateItem(owner.categoryLayoutView, owner.location[0], owner.location[1] - owner.temp2[1], owner.temp1[0], owner.temp1[1] - owner.temp2[1]);
		// The moving copy is shown and the real item's text hidden, so only the copy is visible
		// during the animation.
		owner.categoryLayoutView.setVisibility(View.VISIBLE);
		TextView textView = (TextView) item.findViewById(R.id.text_item);
		if (textView != null) {
			textView.setVisibility(View.INVISIBLE);
		}
	}
}
