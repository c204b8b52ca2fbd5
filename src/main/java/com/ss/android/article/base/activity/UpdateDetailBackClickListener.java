/*
 * Click listener that forwards every click to the detail activity's onBackClick.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class UpdateDetailBackClickListener implements android.view.View.OnClickListener
{

    final UpdateDetailActivity activity;

    UpdateDetailBackClickListener(UpdateDetailActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackClick();
    }
}
