/*
 * Item click listener for the widget list. It reads the WidgetRowHolder that WidgetListAdapter put
 * in the row's tag and opens the article detail through a custom-scheme URI that carries the
 * article's itemId.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class WidgetItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final Article91Widget widget;

    WidgetItemClickListener(Article91Widget article91widget)
    {
        widget = article91widget;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Object obj = view.getTag();
        WidgetRowHolder widgetrowholder;
        // Rows without a holder or without an article do nothing.
        if(obj instanceof WidgetRowHolder)
            widgetrowholder = (WidgetRowHolder)obj;
        else
            widgetrowholder = null;
        if(widgetrowholder != null && widgetrowholder.article != null)
        {
            try
            {
                // Only the item id goes into the URI; the detail screen has to load everything
                // else itself.
                String s = (new StringBuilder()).append("snssdk143://detail?groupid=").append(widgetrowholder.article.itemId).toString();
                Context context = widget.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(s));
                // NEW_TASK is needed because the context may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            catch(Exception exception)
            {
                // A failed start, for example when no activity handles the URI, is only logged.
                Log.v("Article91Widget", (new StringBuilder()).append("show detail exception ").append(exception).toString());
            }
        }
    }
}
