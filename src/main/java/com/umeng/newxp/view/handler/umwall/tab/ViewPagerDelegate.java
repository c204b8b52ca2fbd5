/*
 * Extends OnPageChangeListener with methods to bind a ViewPager, optionally starting at a given
 * position, select an item, register a further page-change listener and refresh after the data
 * changes.
 */
package com.umeng.newxp.view.handler.umwall.tab;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface ViewPagerDelegate extends OnPageChangeListener {
	
	void notifyDataSetChanged();
	
	void setCurrentItem(int item);
	
	void setViewPager(ViewPager viewPager);
	
	void setViewPager(ViewPager viewPager, int initialPosition);
	
	void setOnPageChangeListener(OnPageChangeListener listener);
}
