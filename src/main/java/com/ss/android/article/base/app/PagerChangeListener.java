/*
 * Reports an ad show each time the inline ad pager settles on a page, and records that page as the
 * entry's current index. The report is skipped only when the row's view is being reused and the
 * page matches the holder's pendingPage.
 */
package com.ss.android.article.base.app;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.ss.android.common.util.Logger;

class PagerChangeListener implements OnPageChangeListener {
    final InlineAdViewHolder holder;
    final ArticleAdapter owner;

    PagerChangeListener(InlineAdViewHolder holder, ArticleAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reports when the view is new, or when the selected page differs from the one pending.
        if ((!owner.isViewReused(this.holder.rootView)) || holder.pendingPage != position) {
            this.owner.reportAdShow(false, true, this.holder.entry, this.holder.position, position);
        }
        else {
            if (Logger.debug())
                Logger.d("ArticleAdapter",
                        "skip show event for app ad when pageSelected " + this.holder.position + " " + position);
        }
        // The pending page is cleared after one selection, so later swipes to the same page are
        // reported.
        this.holder.pendingPage = -1;
        // The selected page is stored on the entry, so it is kept even after the holder is
        // rebound.
        this.holder.entry.currentIndex = position;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) { 
    }
}
