/*
 * Click listener that calls the detail activity's loadItemAsync on each click, leaving the loading
 * to that activity.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class UpdateDetailHeaderClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.loadItemAsync();
    }

    final UpdateDetailActivity activity;

    UpdateDetailHeaderClickListener(UpdateDetailActivity updatedetailactivity)
    {
        activity = updatedetailactivity;
    }
}
