/*
 * Forwards scroll actions from the web view to the detail scroll view's onWebViewScroll, passing
 * every argument unchanged.
 */
package com.ss.android.article.base.app;

class WebViewScrollForwarder
    implements ViewActionListener<MyWebViewV9>
{
    final DetailScrollView scrollView;
    
    WebViewScrollForwarder(DetailScrollView detailscrollview)
    {
        super();
        scrollView = detailscrollview;
    }

    @Override
    public void onViewAction(MyWebViewV9 mywebviewv9, int i, boolean flag, int j, int k)
    {
        scrollView.onWebViewScroll(mywebviewv9, i, flag, j, k);
    }
}
