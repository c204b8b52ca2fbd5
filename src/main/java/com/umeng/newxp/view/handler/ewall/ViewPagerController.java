/*
 * Contract for a pager indicator that attaches to a ViewPager, listens to its page changes,
 * accepts an optional starting position, and forwards events to another listener.
 */
package com.umeng.newxp.view.handler.ewall;

import android.support.v4.view.ViewPager;

public interface ViewPagerController extends ViewPager.OnPageChangeListener{

	public abstract void setViewPager(ViewPager view);
	/**
	 * The two-argument form also sets the initial page position.
	 */
	public abstract void setViewPager(ViewPager view, int initialPosition);
	public abstract void notifyDataSetChanged();
	public abstract void setCurrentItem(int item);
	public abstract void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
