/*
 * Click listener for the share button that starts the repost through RepostActivity.postRepost,
 * which runs its own network and login checks.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class RepostClickListener
    implements android.view.View.OnClickListener
{

    final RepostActivity activity;

    RepostClickListener(RepostActivity repostactivity)
    {
        super();

        activity = repostactivity;
    }

    public void onClick(View view)
    {
        activity.postRepost();
    }
}
