/*
 * Long-click listener that hands a long press on the widget to performLongClickOnParent and
 * returns its result.
 */
package com.ss.android.article.base.app;

import android.view.View;

class WidgetLongClickListener
    implements android.view.View.OnLongClickListener
{

    final Article91Widget widget;

    WidgetLongClickListener(Article91Widget article91widget)
    {
        widget = article91widget;
    }

    @Override
    public boolean onLongClick(View view)
    {
        return widget.performLongClickOnParent();
    }
}
