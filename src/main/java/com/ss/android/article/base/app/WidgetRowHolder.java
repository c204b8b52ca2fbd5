/*
 * Row holder stored as a list row's tag, keeping that row's views and the article bound to it.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.TextView;

class WidgetRowHolder
{

    ArticleItem article;
    View itemView;
    TextView titleView;
    TextView sourceView;
    TextView commentCountView;
    TextView publishTimeView;

    WidgetRowHolder()
    {
    }
}
