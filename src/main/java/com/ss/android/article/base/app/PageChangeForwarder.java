/*
 * Fans each ViewPager page event out to a wrapped listener and then to the pager's
 * defaultChangeListener, reading that field at each call so later changes take effect.
 */
package com.ss.android.article.base.app;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeForwarder implements OnPageChangeListener {
    
    final InListViewPager pager;
    final OnPageChangeListener listener;

    PageChangeForwarder(InListViewPager pager, OnPageChangeListener listener) {
        this.pager = pager;
        this.listener = listener;
    }

    public void onPageScrollStateChanged(int state) {
        // The wrapped listener is skipped when it is the default one, so a listener set as both
        // gets each event once; either may be null.
        if (listener != null && listener != pager.defaultChangeListener) {
            listener.onPageScrollStateChanged(state);
        }
        if (pager.defaultChangeListener != null) {
            pager.defaultChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Same order and duplicate check as the scroll-state callback.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null && listener != pager.defaultChangeListener) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (pager.defaultChangeListener != null) {
            pager.defaultChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (listener != null && listener != pager.defaultChangeListener) {
            listener.onPageSelected(position);
        }
        if (pager.defaultChangeListener != null) {
            pager.defaultChangeListener.onPageSelected(position);
        }
    }
}
