/*
 * Forwards scroll actions from the list view to the detail scroll view's onListViewScroll, passing
 * every argument unchanged.
 */
package com.ss.android.article.base.app;

class ListViewScrollForwarder
    implements ViewActionListener<MyListViewV9>
{
    final DetailScrollView scrollView;
    
    ListViewScrollForwarder(DetailScrollView detailscrollview)
    {
        super();
        scrollView = detailscrollview;
    }

    @Override
    public void onViewAction(MyListViewV9 mylistviewv9, int i, boolean flag, int j, int k)
    {
        scrollView.onListViewScroll(mylistviewv9, i, flag, j, k);
    }
}
