/*
 * Click handler that opens the add-friend screen from the adapter's context, plays a
 * slide-in-from-right transition, and reports the view through the adapter.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.AddFriendActivity;

class AddFriendClickListener implements View.OnClickListener {

    final ArticleAdapter adapter;

    AddFriendClickListener(ArticleAdapter articleadapter) {
        adapter = articleadapter;
    }

    @Override
    public void onClick(View view) {
        AddFriendActivity.start(adapter.context);
        ((Activity)adapter.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        adapter.reportRecommendedFriends(adapter.context, "view_add_friends");
    }

}
