/*
 * Finishes a category move on SubscribeActivity. When the animation ends, the floating copy is
 * hidden, both category groups are rebuilt from their item lists, and the activity is marked
 * changed and no longer busy.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.animation.Animation;

class ItemAnimationListener implements Animation.AnimationListener {
	final SubscribeActivity owner;
	
	ItemAnimationListener(SubscribeActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.categoryLayoutView.setVisibility(View.GONE);
		owner.fillGroup(owner.selectedItems, owner.categoryLayout, true);
		owner.fillGroup(owner.unselectedItems, owner.moreCategoryLayout, true);
		owner.dirty = true;
		owner.busy = false;
	}
}
