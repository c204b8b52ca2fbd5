/*
 * Polls the detail scroll view until its scroll position stops changing, then marks it not
 * scrolling and reports onScrollSettled.
 */
package com.ss.android.article.base.app;

class ScrollStopChecker
    implements Runnable
{
    final DetailScrollView scrollView;
    
    ScrollStopChecker(DetailScrollView detailscrollview)
    {
        super();
        scrollView = detailscrollview;
    }

    @Override
    public void run()
    {
        // An unchanged position since the last check means settled; otherwise the new position is
        // recorded and the check reposts itself after scrollCheckDelay. With no listener, settling
        // leaves the scrolling flag untouched.
        if (scrollView.lastScrollY == scrollView.getScrollY())
        {
            if (scrollView.scrollStateListener != null)
            {
                scrollView.scrolling = false;
                scrollView.scrollStateListener.onScrollSettled();
            }
        } else
        {
            scrollView.lastScrollY = scrollView.getScrollY();
            scrollView.postDelayed(scrollView.scrollStopRunnable, scrollView.scrollCheckDelay);
            return;
        }
    }
}
