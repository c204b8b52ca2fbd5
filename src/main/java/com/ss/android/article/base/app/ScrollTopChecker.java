/*
 * Runnable that calls onScrolledToTop on the detail scroll view only if the view's vertical scroll
 * offset is 0 when it runs.
 */
package com.ss.android.article.base.app;

class ScrollTopChecker
    implements Runnable
{
    final DetailScrollView scrollView;
    
    ScrollTopChecker(DetailScrollView detailscrollview)
    {
        super();
        scrollView = detailscrollview;
    }

    @Override
    public void run()
    {
        if (scrollView.getScrollY() == 0)
        {
            scrollView.onScrolledToTop();
        }
    }
}
