/*
 * Click listener that starts the app through the widget's launch intent. A null intent does
 * nothing, and any exception while starting is ignored.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class WidgetLaunchClickListener
    implements android.view.View.OnClickListener
{

    final Article91Widget widget;

    WidgetLaunchClickListener(Article91Widget article91widget)
    {
        widget = article91widget;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            Context context = widget.getContext();
            Intent intent = widget.getLaunchIntentForPackage();
            if(intent != null)
                context.startActivity(intent);
        }
        catch(Exception exception) { }
    }
}
