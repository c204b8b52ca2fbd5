/*
 * Item long-click listener that hands a long press on a widget row to the widget's
 * performLongClickOnParent and returns its result as the consumed flag.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.AdapterView;

class WidgetItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    final Article91Widget widget;

    WidgetItemLongClickListener(Article91Widget article91widget)
    {
        widget = article91widget;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        return widget.performLongClickOnParent();
    }
}
