/*
 * Adapter that fills widget list rows from widget.items, which must hold ArticleItem objects. Each
 * row shows title, source, comment count (formatted with widget.commentFormat) and publish time.
 * Every row gets a WidgetRowHolder so that WidgetItemClickListener can find the article.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.android.article.base.R;

class WidgetListAdapter extends BaseAdapter
{

    final Article91Widget widget;

    WidgetListAdapter(Article91Widget article91widget)
    {
        widget = article91widget;
    }

    @Override
    public int getCount()
    {
        return widget.items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return widget.items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position is the id, so ids are not stable across data changes.
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        WidgetRowHolder widgetrowholder;
        View view1;
        // A recycled view is assumed to carry the holder set in the branch above.
        if(view == null)
        {
            view1 = widget.inflater.inflate(R.layout.article_appwidget_row, viewgroup, false);
            widgetrowholder = new WidgetRowHolder();
            widgetrowholder.itemView = view1;
            widgetrowholder.titleView = (TextView)view1.findViewById(R.id.item_title);
            widgetrowholder.sourceView = (TextView)view1.findViewById(R.id.item_source);
            widgetrowholder.commentCountView = (TextView)view1.findViewById(R.id.comment_count);
            widgetrowholder.publishTimeView = (TextView)view1.findViewById(R.id.publish_time);
            view1.setTag(widgetrowholder);
        } else
        {
            widgetrowholder = (WidgetRowHolder)view.getTag();
            view1 = view;
        }
        ArticleItem articleitem = (ArticleItem)widget.items.get(i);
        widgetrowholder.titleView.setText(articleitem.title);
        widgetrowholder.sourceView.setText(articleitem.source);
        widgetrowholder.commentCountView.setText(String.format(widget.commentFormat, new Object[] {
            Integer.valueOf(articleitem.commentTotal)
        }));
        // behotTime is multiplied by 1000 before formatting, so for example 60 becomes 60000.
        widgetrowholder.publishTimeView.setText(widget.helper.formatTime(articleitem.behotTime * 1000L));
        // Reset on every bind, so a recycled row never keeps the previous article for clicks.
        widgetrowholder.article = articleitem;
        return view1;
    }
}
