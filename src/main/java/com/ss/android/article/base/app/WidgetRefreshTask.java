/*
 * Runnable that, when run, only calls the owning widget's hideNotify.
 */
package com.ss.android.article.base.app;

class WidgetRefreshTask
    implements Runnable
{

    final Article91Widget widget;

    WidgetRefreshTask(Article91Widget article91widget)
    {
        widget = article91widget;
    }

    @Override
    public void run()
    {
        widget.hideNotify();
    }
}
