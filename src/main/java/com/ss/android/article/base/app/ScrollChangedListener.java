/*
 * Callback receiving the ListenerScrollView together with four int values.
 */
package com.ss.android.article.base.app;

public interface ScrollChangedListener {
	public void onScrollChanged(ListenerScrollView view, int dl, int dt, int absl,int abst);
}
