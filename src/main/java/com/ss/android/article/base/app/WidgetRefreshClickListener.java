/*
 * Click listener that calls the widget's bindAndRefresh with true.
 */
package com.ss.android.article.base.app;

import android.view.View;

class WidgetRefreshClickListener
    implements android.view.View.OnClickListener
{

    final Article91Widget widget;

    WidgetRefreshClickListener(Article91Widget article91widget)
    {
        widget = article91widget;
    }

    @Override
    public void onClick(View view)
    {
        widget.bindAndRefresh(true);
    }
}
